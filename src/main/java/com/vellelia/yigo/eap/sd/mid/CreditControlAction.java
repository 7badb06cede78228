/*
 * Keeps a per-bill "open" (blocked) credit amount in ESD_CreditControlOpenDtl for sales orders,
 * goods issues and sales invoices, and checks customer credit limits against it. On save,
 * updateCreditControlData_Save checks that the credit control area is tracked, and
 * doCreditControlData works out the bill's net amount, with reversals negated.
 * updateOpenBlockMoney then inserts or updates the open row, and checkCustomerCredit compares
 * totals with the limits. Every total is the sum of open rows plus the signed sum of
 * EFI_VoucherDtl amounts, for one area and customer or for the customer across all areas. Delete
 * removes a bill's open rows, and updateAllOpenData rebuilds the whole table from unvouchered
 * goods issues and invoices.
 */
package com.vellelia.yigo.eap.sd.mid;

import com.vellelia.myerp.billmeta.BillMetaData;
import com.vellelia.myerp.billmeta.BillMetaLinkedTable;
import com.vellelia.myerp.common.datatype.VariantConvertor;
import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.myerp.dev.common.IEnv;
import com.vellelia.myerp.dev.mid.MidContextTool;
import com.vellelia.myerp.exception.BKError;
import com.vellelia.yigo.eap.mid.EntityContextAction;
import com.vellelia.yigo.entity.EFI_CreditControlArea;
import com.vellelia.yigo.entity.EGS_BillingType;
import com.vellelia.yigo.entity.EGS_Customer_CreditAreaAmount;
import com.vellelia.yigo.entity.EGS_MoveType;
import com.vellelia.yigo.entity.ESD_CreditControlBlockMoney;
import com.vellelia.yigo.entity.ESD_CreditControlOpenDtl;
import com.vellelia.yigo.entity.ESD_GoodIssueDtl;
import com.vellelia.yigo.entity.ESD_SaleInvoiceMaterialDtl;
import com.vellelia.yigo.entity.ESD_SaleOrderMaterialDtl;
import com.vellelia.yigo.entity.SD_CreditControlBlockMoney;
import com.vellelia.yigo.entity.SD_CreditControlOpenDtl;
import com.vellelia.yigo.entity.TableEntityManagerMid;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Relies on the inherited findList, save, newBillEntity, getDocument and getMidContext for entity
 * queries, persistence and access to the current document.
 */
public class CreditControlAction extends EntityContextAction {

	public CreditControlAction() {
	}

	public void sample(String para1, String para2) throws Throwable {

	}

	BKRowSet getRst(int tableIndex) throws Throwable {
		return this.getDocument().getRst(tableIndex);
	}

	IEnv getEnv() throws Throwable {
		return getMidContext().getEnv();
	}

	int getClusterID() throws Throwable {
		return getEnv().getClusterID();
	}

	/**
	 * Moves the cursor to the first row, so the single-row SUM queries below can read columns at
	 * once without calling bkNext.
	 */
	BKRowSet getResultSet(String sql) throws Throwable {
		BKRowSet rst = getMidContext().getResultSet(sql);
		rst.bkFirst();
		return rst;
	}

	/**
	 * Moves the cursor before the first row whatever the flag says, so callers must call bkNext
	 * before reading.
	 */
	BKRowSet getResultSet(String sql, boolean beforeFirst) throws Throwable {
		BKRowSet rst = getMidContext().getResultSet(sql);
		rst.bkBeforeFirst();
		return rst;
	}

	BillMetaLinkedTable getMetaTable(String tableKey) throws Throwable {
		return MidContextTool.getMetaTable(tableKey);
	}

	BillMetaLinkedTable getCurMetaTable() throws Throwable {
		return this.getDocument().getMetaTable();
	}

	public BillMetaData getBillMetaData() throws Throwable {
		return MidContextTool.getBillMetaData();
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 信用控制未清账逻辑
	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 更新未清账的数据：已存在则更新冻结金额，否则新增一条记录。
	 * 
	 * @throws Throwable
	 */
	public void updateOpenBlockMoney(int ccaid, int customerID, String billkey, int billid, String billno,
			int srcbillid, BigDecimal blockmoney) throws Throwable {
		// Open rows are looked up by bill id alone, and only the first match is used; one open row
		// per bill is expected.
		String swhere = "billid=%s";
		swhere = String.format(swhere, billid);
		List<ESD_CreditControlOpenDtl> ccods = this.findList(ESD_CreditControlOpenDtl.class, swhere);
		if (ccods == null || ccods.size() == 0) {
			if (blockmoney == BigDecimal.ZERO) {
				return;
			}

			// With no open row for the bill, a new one is built carrying area, customer, bill key,
			// id, number and source bill.
			SD_CreditControlOpenDtl ccod = (SD_CreditControlOpenDtl) newBillEntity(SD_CreditControlOpenDtl.class);
			ccod.setCreditControlAreaID(ccaid);
			ccod.setCustomerID(customerID);
			ccod.setBillKey(billkey);
			ccod.setBillID(billid);
			ccod.setBillNo(billno);
			ccod.setSrcbillid(srcbillid);
			ccod.setBlockMoney(blockmoney);
			save(ccod);
		} else {
			// Only the first row's amount changes, but the whole list is saved with "id" as the
			// row key.
			ESD_CreditControlOpenDtl ccod = ccods.get(0);
			ccod.setBlockMoney(blockmoney);

			TableEntityManagerMid tmd = new TableEntityManagerMid(getMidContext());
			tmd.save(ESD_CreditControlOpenDtl.class, ccods, "id");
		}
	}

	/**
	 * 更新未清账的数据，只更新blockMoney字段
	 * 
	 * @throws Throwable
	 */
	public void updateOpenBlockMoney(int billid, BigDecimal blockmoney) throws Throwable {
		String swhere = "billid=%s";
		swhere = String.format(swhere, billid);
		List<ESD_CreditControlOpenDtl> ccods = this.findList(ESD_CreditControlOpenDtl.class, swhere);
		if (ccods == null || ccods.size() == 0) {
			if (blockmoney == BigDecimal.ZERO) {
				return;
			}
			// This overload has no area or customer to build a new row from, so a missing row is
			// raised as an error.
			throw new BKError("找不到更新未清数据，billid=" + billid + " !");
		} else {
			ESD_CreditControlOpenDtl ccod = ccods.get(0);
			ccod.setBlockMoney(blockmoney);

			TableEntityManagerMid tmd = new TableEntityManagerMid(getMidContext());
			tmd.save(ESD_CreditControlOpenDtl.class, ccods, "id");
		}
	}

	/**
	 * 更新指定信用控制范围、客户的阻塞资金
	 * 
	 * @param ccaid
	 * @param customerID
	 * @throws Throwable
	 */
	public void updateBlockMoney(int ccaid, int customerID) throws Throwable {

		// The stored block money is open amounts plus voucher net amounts for the pair, e.g. open
		// 500 and vouchers 300 give 800. The result goes into ESD_CreditControlBlockMoney, one row
		// per area and customer.
		BigDecimal sumblockmoney = getOPenMoneyBy_CCA_CT(ccaid, customerID);
		BigDecimal sumunmoney = getYSMoney_By_CCA_CT(ccaid, customerID);
		BigDecimal blockmoney = sumblockmoney.add(sumunmoney);

		String swhere = "CreditControlAreaID=%s and CustomerID=%s ";
		swhere = String.format(swhere, ccaid, customerID);
		List<ESD_CreditControlBlockMoney> ccbms = this.findList(ESD_CreditControlBlockMoney.class, swhere);
		if (ccbms == null || ccbms.size() == 0) {
			SD_CreditControlBlockMoney ccbm = (SD_CreditControlBlockMoney) newBillEntity(SD_CreditControlBlockMoney.class);
			ccbm.setCreditControlAreaID(ccaid);
			ccbm.setCustomerID(customerID);
			ccbm.setBlockMoney(blockmoney);
			save(ccbm);
		} else {
			ESD_CreditControlBlockMoney ccbm = ccbms.get(0);
			ccbm.setBlockMoney(blockmoney);

			TableEntityManagerMid tmd = new TableEntityManagerMid(getMidContext());
			tmd.save(ESD_CreditControlBlockMoney.class, ccbms, "id");
		}
	}

	/**
	 * 客户在信用控制范围内的阻塞金额 => 信用余额
	 * 
	 * @param ccaid
	 * @param customerid
	 * @return
	 * @throws Throwable
	 */
	public BigDecimal getCustomerBlockMoneyInCCA(int ccaid, int customerid) throws Throwable {
		BigDecimal blockmoney = BigDecimal.ZERO;

		// A non-positive area or customer id returns zero without querying.
		if (ccaid > 0 && customerid > 0) {
			BigDecimal openmoney = getOPenMoneyBy_CCA_CT(ccaid, customerid);
			BigDecimal ys = getYSMoney_By_CCA_CT(ccaid, customerid);
			blockmoney = openmoney.add(ys);
		}

		return blockmoney;
	}

	/**
	 * 客户在所有信用控制范围内的总阻塞金额。=> 总信用余额
	 * 
	 * @param customerid
	 * @return
	 * @throws Throwable
	 */
	public BigDecimal getCustomerBlockMoney(int customerid) throws Throwable {
		BigDecimal blockmoney = BigDecimal.ZERO;

		// A non-positive customer id returns zero without querying.
		if (customerid <= 0) {
			return blockmoney;
		}

		// Same sum as the per-area version, but over every credit control area of the customer.
		BigDecimal openmoney = getOPenMoneyBy_CT(customerid);
		BigDecimal ys = getYSMoney_By_CT(customerid);
		blockmoney = openmoney.add(ys);

		return blockmoney;
	}

	/**
	 * 检查客户一共不能超过限额，否则不能保存执行单据。
	 * 
	 * @param ccaid
	 * @param customerid
	 * @param checkmoney
	 *            待校验的累加金额
	 * @throws Throwable
	 */
	public void checkCustomerCredit(int ccaid, int customerid, BigDecimal checkmoney) throws Throwable {

		// A zero amount returns before the limit lookup, so a customer without an area limit row
		// raises no error in that case.
		if (checkmoney.compareTo(BigDecimal.ZERO) == 0) {
			return;
		}

		// The limit row is matched with its id equal to the customer id and with the credit
		// control area.
		String swhere = "id=%s and CreditControlAreaID=%s";
		swhere = String.format(swhere, customerid, ccaid);
		List<EGS_Customer_CreditAreaAmount> eccs = this.findList(EGS_Customer_CreditAreaAmount.class, swhere);
		if (eccs == null || eccs.size() == 0) {
			throw new BKError("找不到客户信用控制范围信息！");
		} else {
			EGS_Customer_CreditAreaAmount ess = eccs.get(0);
			BigDecimal amount = ess.getMaxlimitAmount();
			BigDecimal totalamount = ess.get_TotalLimitAmount();

			BigDecimal blockmoney = BigDecimal.ZERO;
			blockmoney = getCustomerBlockMoneyInCCA(ccaid, customerid);
			// Example: limit 1000, current block 800 and check 300 give 100 over, which throws. A
			// check of 200 lands exactly on the limit and passes, because only a positive excess
			// is rejected.
			if ((blockmoney.add(checkmoney)).subtract(amount).compareTo(BigDecimal.ZERO) == 1) {
				throw new BKError("超过单个信用控制范围限额！");
			}

			BigDecimal sumamount = BigDecimal.ZERO;
			sumamount = getCustomerBlockMoney(customerid);
			// The total limit is compared with block money summed over all of the customer's
			// areas, plus the same check amount.
			if ((sumamount.add(checkmoney)).subtract(totalamount).compareTo(BigDecimal.ZERO) == 1) {
				throw new BKError("超过客户总信贷限额！");
			}

		}

	}

	/**
	 * 检查客户一共不能超过限额，否则不能保存执行单据。
	 * 
	 * @param ccaid
	 * @param customerid
	 * @throws Throwable
	 */
	public void checkCustomerCredit(int ccaid, int customerid) throws Throwable {

		// Unlike the overload above, nothing is added here. It is called after the bill's open row
		// has been written, so the bill's own amount is already inside the totals.
		String swhere = "id=%s and CreditControlAreaID=%s";
		swhere = String.format(swhere, customerid, ccaid);
		List<EGS_Customer_CreditAreaAmount> eccs = this.findList(EGS_Customer_CreditAreaAmount.class, swhere);
		if (eccs == null || eccs.size() == 0) {
			throw new BKError("找不到客户信用控制范围信息！");
		} else {
			EGS_Customer_CreditAreaAmount ess = eccs.get(0);
			BigDecimal amount = ess.getMaxlimitAmount();
			BigDecimal totalamount = ess.get_TotalLimitAmount();

			BigDecimal blockmoney = BigDecimal.ZERO;
			blockmoney = getCustomerBlockMoneyInCCA(ccaid, customerid);
			if (blockmoney.subtract(amount).compareTo(BigDecimal.ZERO) == 1) {
				throw new BKError("超过单个信用控制范围限额！");
			}

			BigDecimal sumamount = BigDecimal.ZERO;
			sumamount = getCustomerBlockMoney(customerid);
			if (sumamount.subtract(totalamount).compareTo(BigDecimal.ZERO) == 1) {
				throw new BKError("超过客户总信贷限额！");
			}

		}

	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * “删除”时更新冻结数据
	 * 
	 * @throws Throwable
	 */
	public void updateCreditControlData_Delete() throws Throwable {
		// The bill key comes from the current document's meta table and decides below whether a
		// source goods issue is refreshed.
		String billkey = this.getCurMetaTable().getKey();
		int billid = this.getDocument().getID();
		// A document with no positive id has no open rows, so there is nothing to remove.
		if (billid <= 0) {
			return;
		}

		// 销售出库单
		String billkey_GoodIssue = "SD_GoodIssue";
		// 销售发票类型
		String billkey_SaleInvoice = "SD_SaleInvoice";

		int srcbillid = -1;
		int ccaid = -1;
		int customerid = -1;

		// The bill's open row supplies its source bill id, which is needed before the row is
		// deleted.
		String swhere = "billid=%s";
		swhere = String.format(swhere, billid);
		List<ESD_CreditControlOpenDtl> ccods = this.findList(ESD_CreditControlOpenDtl.class, swhere);
		if (ccods != null) {
			ESD_CreditControlOpenDtl ccod = ccods.get(0);
			srcbillid = ccod.getSrcbillid();
			ccaid = ccod.getCreditControlAreaID();
			customerid = ccod.getCustomerID();
		}

		// For a sales invoice, the source goods issue's open amount is recomputed from its line
		// quantities before the invoice's own open row is removed.
		if (!billkey.equalsIgnoreCase(billkey_GoodIssue) && billkey.equalsIgnoreCase(billkey_SaleInvoice)) { // 销售发票更新收货单冻结数据
			// 更新源收货单的冻结金额
			if (srcbillid > 0)
				updateSrcGoodIssueOPenData(srcbillid);
		}

		// Removes every open row for the bill with a direct SQL delete, whatever the number of
		// rows.
		String sql = "delete from ESD_CreditControlOpenDtl where billid=" + billid;
		getMidContext().executeUpdate(sql);
	}

	/**
	 * 重置该单据冻结金额为0
	 * 
	 * @throws Throwable
	 */
	public void updateCreditControlData_pushVch() throws Throwable {
		// Sets the current bill's open amount to zero, so its block total comes only from voucher
		// detail sums after this call.
		int billid = this.getDocument().getID();
		updateOpenBlockMoney(billid, BigDecimal.ZERO);
	}

	/**
	 * “保存”时更新冻结数据
	 * 
	 * @throws Throwable
	 */
	public void updateCreditControlData_Save(int ccaid, int customerid) throws Throwable {
		// Both ids must be positive, because they become keys of the open row.
		if (ccaid <= 0 || customerid <= 0) {
			throw new BKError("信用控制范围和客户不能为空！");
		}

		// An area that has no row, or whose update mode is "无", skips all credit tracking for this
		// save.
		boolean b = isUpdateData(ccaid);
		if (!b) {
			return;
		}

		String curbillkey = this.getCurMetaTable().getKey();
		int curbillid = this.getDocument().getID();
		// The bill number is read from the header field keyed "NO".
		String curbillno = VariantConvertor.toString(getDocument().getFieldValueByKey("NO"));

		doCreditControlData(ccaid, customerid, curbillkey, curbillid, curbillno);
	}

	private void doCreditControlData(int ccaid, int customerid, String billkey, int billid, String billno)
			throws Throwable {
		// 销售订单
		String billkey_SaleOrder = "SD_SaleOrder";
		String billkey_SaleOrderDelivery = "SD_SaleOrderDelivery";
		// 销售出库单
		String billkey_GoodIssue = "SD_GoodIssue";
		// 销售发票类型
		String billkey_SaleInvoice = "SD_SaleInvoice";

		// Bill keys other than the three handled below keep a zero amount, yet still get an open
		// row written and a credit check.
		BigDecimal cursummoney = BigDecimal.ZERO;
		String swhere = "billid=%s";
		swhere = String.format(swhere, billid);

		int srcbillid = -1;
		// A sales order blocks the full net money of all its material lines.
		if (billkey.equalsIgnoreCase(billkey_SaleOrder)) {
			List<ESD_SaleOrderMaterialDtl> soms = this.findList(ESD_SaleOrderMaterialDtl.class, swhere);
			for (ESD_SaleOrderMaterialDtl som : soms) {
				cursummoney = cursummoney.add(som.getItemNetMoney());
			}
		} else if (billkey.equalsIgnoreCase(billkey_GoodIssue)) {
			List<ESD_GoodIssueDtl> gis = this.findList(ESD_GoodIssueDtl.class, swhere);
			for (ESD_GoodIssueDtl gi : gis) {
				// 判断是新增的还是冲销的
				int movetypeid = gi.getMovetypeid();
				boolean isCX = false;
				// A move type with direction 1 marks a reversal line, whose money is subtracted.
				// Example: a normal line of 100 and a reversal line of 40 give 60.
				List<EGS_MoveType> mts = this.findList(EGS_MoveType.class, "id=" + movetypeid);
				if (mts != null) {
					int dir = mts.get(0).getDirection();
					if (dir == 1) {
						isCX = true;
					}
				}

				if (!isCX) {
					cursummoney = cursummoney.add(gi.getItemNetMoney());
				} else {
					cursummoney = cursummoney.subtract(gi.getItemNetMoney());
				}
			}
		} else if (billkey.equalsIgnoreCase(billkey_SaleInvoice)) {
			// 查找单据是否有源收货单存在，如果存在，则更新源收货单的未清数据
			boolean isCX = false;
			String category = "";
			// A billing type with category "N" marks a reversal invoice, whose total is negated
			// further down.
			int billtypeid = VariantConvertor.toInt(getDocument().getFieldValueByKey("BillingTypeID"));
			List<EGS_BillingType> bts = this.findList(EGS_BillingType.class, "id=" + billtypeid);
			if (bts != null) {
				category = bts.get(0).getCategory();
			}
			if (category.equalsIgnoreCase("N")) {
				isCX = true;
			}

			List<ESD_SaleInvoiceMaterialDtl> sims = this.findList(ESD_SaleInvoiceMaterialDtl.class, swhere);
			if (sims != null) {
				for (ESD_SaleInvoiceMaterialDtl sim : sims) {
					cursummoney = cursummoney.add(sim.getItemNetMoney());
					// srcbillid ends up as the last line with a positive source id, not the first.
					if (sim.getSrcbillid() > 0) {
						srcbillid = sim.getSrcbillid();
					}
				}
			}

			// If the lookup of the source goods issue lines returns null, the method returns
			// without writing the open row or checking credit.
			if (srcbillid > 0) {
				List<ESD_GoodIssueDtl> gis = this.findList(ESD_GoodIssueDtl.class, "billid=" + srcbillid);
				if (gis == null) {
					return;
				}
			}

			if (isCX) {
				// Example: reversal invoice lines of 70 and 30 give an open amount of -100.
				cursummoney = BigDecimal.ZERO.subtract(cursummoney);
			}

			// Refreshes the source goods issue's open row so that the quantity already invoiced is
			// no longer counted there.
			if (srcbillid > 0) {
				// 更新收货单的未清信息
				updateSrcGoodIssueOPenData(srcbillid);
			}
		}

		// Writes the open row first, so the check that follows sees the new amount in its totals.
		updateOpenBlockMoney(ccaid, customerid, billkey, billid, billno, srcbillid, cursummoney);

		// 更新完需要检查总信用值是否超过最大信用额
		checkCustomerCredit(ccaid, customerid);
	}

	/**
	 * 获取销售发票明细中第一个有效的源单ID。
	 * 
	 * @return
	 * @throws Throwable
	 */
	public int getSrcSaleOrderBillid() throws Throwable {
		// Returns -1 when the invoice has no lines with a positive source id. Otherwise it stops
		// at the first such line, unlike doCreditControlData, which keeps the last.
		int srcbillid = -1;
		int SaleInvoiceId = this.getDocument().getID();
		String swhere = "billid=%s";
		swhere = String.format(swhere, SaleInvoiceId);
		List<ESD_SaleInvoiceMaterialDtl> sims = this.findList(ESD_SaleInvoiceMaterialDtl.class, swhere);
		if (sims == null)
			return srcbillid;

		for (ESD_SaleInvoiceMaterialDtl sim : sims) {
			if (sim.getSrcbillid() > 0) {
				srcbillid = sim.getSrcbillid();
				break;
			}
		}

		return srcbillid;
	}

	/**
	 * 基于收货单更新冻结数据，按收货单当前未下推的数量重新计算源收货单的冻结金额。
	 * 
	 * @param srcbGoodIssueBillId
	 * @throws Throwable
	 */
	private void updateSrcGoodIssueOPenData(int srcbGoodIssueBillId) throws Throwable {

		String swhere = "billid=%s";
		swhere = String.format(swhere, srcbGoodIssueBillId);
		List<ESD_GoodIssueDtl> gis = this.findList(ESD_GoodIssueDtl.class, swhere);
		if (gis == null || gis.size() == 0)
			return;

		BigDecimal summony = BigDecimal.ZERO;
		for (ESD_GoodIssueDtl gi : gis) {
			// OverValue is the quantity already pushed on. Only the base quantity left over
			// carries blocked money, and lines with nothing left are skipped.
			BigDecimal pushamunt = gi.getOverValue();
			BigDecimal baseamount = gi.getBaseAmount();
			BigDecimal totalamount = baseamount.subtract(pushamunt);
			if (totalamount.compareTo(BigDecimal.ZERO) == 0 || totalamount.compareTo(BigDecimal.ZERO) == -1) {
				continue;
			}

			// Pro-rata open money, e.g. base 10, pushed 4 and net money 500 give 6 × 500 / 10 =
			// 300.0000, rounded half-up to four decimals.
			BigDecimal openmoney = totalamount.multiply(gi.getItemNetMoney()).divide(baseamount, 4, RoundingMode.HALF_UP);
			summony = summony.add(openmoney);
		}

		// 冻结金额需要去收货单的 未清金额 表内更新。
		swhere = "billid=%s";
		swhere = String.format(swhere, srcbGoodIssueBillId);
		List<ESD_CreditControlOpenDtl> ccods = this.findList(ESD_CreditControlOpenDtl.class, swhere);
		// The goods issue must already have an open row, because this method only updates and
		// never inserts.
		if (ccods == null || ccods.size() == 0) {
			throw new BKError(String.format("下推单据srcbillid=%s在未清表明细中不存在源单据数据，无法更新额度！", srcbGoodIssueBillId));
		} else {
			ESD_CreditControlOpenDtl ccod = ccods.get(0);
			ccod.setBlockMoney(summony);

			TableEntityManagerMid tmd = new TableEntityManagerMid(getMidContext());
			// Saved with billid as the key, so the row is matched by the goods issue bill id.
			tmd.save(ESD_CreditControlOpenDtl.class, ccods, "billid"); // 按billid标识单据保存
		}
	}

	/**
	 * 基于销售订单更新冻结数据，按订单当前未开票的数量重新计算源订单的冻结金额。
	 * 
	 * @param srcbSaleOrderBillId
	 * @throws Throwable
	 */
	private void updateSrcSaleOrderOPenData(int srcbSaleOrderBillId) throws Throwable {

		String swhere = "billid=%s";
		swhere = String.format(swhere, srcbSaleOrderBillId);
		List<ESD_SaleOrderMaterialDtl> soms = this.findList(ESD_SaleOrderMaterialDtl.class, swhere);
		// An order without material lines is an error here, not a silent return.
		if (soms == null || soms.size() == 0) {
			throw new BKError(String.format("发票的srcbillid=%s在销售订单中不存在源单据数据，无法更新额度！", srcbSaleOrderBillId));
		}

		BigDecimal summony = BigDecimal.ZERO;
		for (ESD_SaleOrderMaterialDtl som : soms) {
			// SD_SaleInvoiceValue is the quantity already invoiced, e.g. base 8, invoiced 2 and
			// net 400 give 6 × 400 / 8 = 300.0000.
			BigDecimal pushamunt = som.getSD_SaleInvoiceValue();
			BigDecimal baseamount = som.getBaseAmount();
			BigDecimal totalamount = baseamount.subtract(pushamunt);
			if (totalamount.compareTo(BigDecimal.ZERO) == 0 || totalamount.compareTo(BigDecimal.ZERO) == -1) {
				continue;
			}

			BigDecimal openmoney = totalamount.multiply(som.getItemNetMoney()).divide(baseamount, 4, RoundingMode.HALF_UP);
			summony = summony.add(openmoney);
		}

		// 冻结金额需要去销售订单的 未清金额 表内更新。
		swhere = "billid=%s";
		swhere = String.format(swhere, srcbSaleOrderBillId);
		List<ESD_CreditControlOpenDtl> ccods = this.findList(ESD_CreditControlOpenDtl.class, swhere);
		if (ccods == null || ccods.size() == 0) {
			// The sales order must already have an open row, because this method only updates and
			// never inserts.
			throw new BKError(String.format("下推单据srcbillid=%s在未清表明细中不存在源单据数据，无法更新额度！", srcbSaleOrderBillId));
		} else {
			ESD_CreditControlOpenDtl ccod = ccods.get(0);
			ccod.setBlockMoney(summony);

			TableEntityManagerMid tmd = new TableEntityManagerMid(getMidContext());
			tmd.save(ESD_CreditControlOpenDtl.class, ccods, "billid"); // 按billid标识单据保存
		}
	}

	/**
	 * 已清金额：按信用控制范围和客户汇总凭证明细金额，direction为1时正向累加，否则反向累加。
	 * 
	 * @param ccaid
	 * @param customerid
	 * @return
	 * @throws Throwable
	 */
	private BigDecimal getYSMoney_By_CCA_CT(int ccaid, int customerid) throws Throwable {
		BigDecimal money = BigDecimal.ZERO;

		// Voucher lines with direction 1 add their amount and all others subtract it, e.g. 1000 at
		// direction 1 and 200 otherwise give 800.
		String sql = "SELECT SUM(CASE direction WHEN 1 THEN itemmoney ELSE -itemmoney END) AS summoney from  EFI_VoucherDtl where CreditControlAreaID=%s AND customerid=%s ";
		sql = String.format(sql, ccaid, customerid);
		BKRowSet rstdata = this.getResultSet(sql);
		if (rstdata.bkSize() > 0) {
			BigDecimal dmoney = rstdata.bkGetBigDecimal("summoney");
			// SUM yields null when no voucher lines match, which is treated as zero.
			if (dmoney == null) {
				money = BigDecimal.ZERO;
			} else {
				money = dmoney;
			}
		}

		return money;
	}

	private BigDecimal getYSMoney_By_CT(int customerid) throws Throwable {
		BigDecimal money = BigDecimal.ZERO;

		// Same signed voucher sum without the area filter, covering every area of the customer.
		String sql = "SELECT SUM(CASE direction WHEN 1 THEN itemmoney ELSE -itemmoney END) AS summoney from  EFI_VoucherDtl where customerid=%s ";
		sql = String.format(sql, customerid);
		BKRowSet rstdata = this.getResultSet(sql);
		if (rstdata.bkSize() > 0) {
			BigDecimal dmoney = rstdata.bkGetBigDecimal("summoney");
			if (dmoney == null) {
				money = BigDecimal.ZERO;
			} else {
				money = dmoney;
			}
		}

		return money;
	}

	/**
	 * 累加所有未清数据
	 * 
	 * @param ccaid
	 * @param customerid
	 * @return
	 * @throws Throwable
	 */
	private BigDecimal getOPenMoneyBy_CCA_CT(int ccaid, int customerid) throws Throwable {
		BigDecimal summoney = BigDecimal.ZERO;

		// Adds up BlockMoney of every open row for the area and customer; when no rows match, the
		// null SUM becomes zero.
		String sql = "select SUM(BlockMoney)  AS BlockMoney  From ESD_CreditControlOpenDtl where CreditControlAreaID=%s AND CustomerID=%s";
		sql = String.format(sql, ccaid, customerid);
		BKRowSet rstdata = this.getResultSet(sql);
		if (rstdata.bkSize() > 0) {
			BigDecimal dmoney = rstdata.bkGetBigDecimal("BlockMoney");
			if (dmoney == null) {
				summoney = BigDecimal.ZERO;
			} else {
				summoney = dmoney;
			}
		}

		return summoney;
	}

	private BigDecimal getOPenMoneyBy_CT(int customerid) throws Throwable {
		BigDecimal summoney = BigDecimal.ZERO;

		// Same as the per-area sum, but across all credit control areas of the customer.
		String sql = "select SUM(BlockMoney)  AS BlockMoney  From ESD_CreditControlOpenDtl where CustomerID=%s";
		sql = String.format(sql, customerid);
		BKRowSet rstdata = this.getResultSet(sql);
		if (rstdata.bkSize() > 0) {
			BigDecimal dmoney = rstdata.bkGetBigDecimal("BlockMoney");
			if (dmoney == null) {
				summoney = BigDecimal.ZERO;
			} else {
				summoney = dmoney;
			}
		}

		return summoney;
	}

	/**
	 * 判断是否需要更新数据（信用控制范围的更新模式不为“无”）
	 * 
	 * @param id
	 * @return
	 * @throws Throwable
	 */
	private boolean isUpdateData(int id) throws Throwable {
		boolean b = false;
		String swhere = "id=%s";
		swhere = String.format(swhere, id);
		// No matching area row leaves the result false, so tracking is skipped for unknown areas.
		List<EFI_CreditControlArea> ccas = this.findList(EFI_CreditControlArea.class, swhere);
		if (ccas != null && ccas.size() > 0) {
			String updatemode = ccas.get(0).getUpdateMode();
			// Any update mode other than "无" turns tracking on.
			if (!updatemode.equals("无")) {
				b = true;
			}
		}

		return b;
	}

	// 联动所有客户冻结数据
	public void updateAllOpenData() throws Throwable {
		// Clears the whole open table before rebuilding it, so every existing row is replaced,
		// including sales order rows.
		String sql = "delete from ESD_CreditControlOpenDtl";
		getMidContext().executeUpdate(sql);

		// 已生成凭证的收货单不计入未清数据
		String wheresql1 = "SELECT DISTINCT SrcBillID FROM efi_voucherdtl  where SrcBillKey='SD_GoodIssue' ";
		// The subquery lists source bill ids found in voucher details for goods issues, and the
		// NOT IN filter drops those headers.
		String swhere = "where billid not in(%s) ";
		swhere = String.format(swhere, wheresql1);

		// The customer for each goods issue row is taken from drawerid, and the area from the
		// header.
		sql = "SELECT BillID,No,CreditControlAreaID,drawerid from ESD_GoodIssueHead %s order by CreditControlAreaID,shiptoPartyID";
		sql = String.format(sql, swhere);
		BKRowSet rstdata = this.getResultSet(sql);
		rstdata.bkBeforeFirst();

		// saleoutmovetypeid keeps its value across all goods issues. Once set, any line whose move
		// type differs from it is treated as a reversal without looking the move type up.
		int saleoutmovetypeid = -1;
		while (rstdata.bkNext()) {
			BigDecimal cursummoney = BigDecimal.ZERO;
			int billid = rstdata.bkGetInt("billid");
			String billno = rstdata.bkGetString("no");
			int ccaid = rstdata.bkGetInt("CreditControlAreaID");
			int customerID = rstdata.bkGetInt("drawerid");

			List<ESD_GoodIssueDtl> gis = this.findList(ESD_GoodIssueDtl.class, "billid=" + billid);
			for (ESD_GoodIssueDtl gi : gis) {
				// 判断是新增的还是冲销的
				int movetypeid = gi.getMovetypeid();
				boolean isCX = false;
				if (saleoutmovetypeid == -1) {
					List<EGS_MoveType> mts = this.findList(EGS_MoveType.class, "id=" + movetypeid);
					if (mts != null) {
						int dir = mts.get(0).getDirection();
						if (dir == 1) {
							isCX = true;
						} else {
							// 以首个方向不为1的移动类型作为销售出库类型
							saleoutmovetypeid = movetypeid;
						}
					}
				} else {
					isCX = saleoutmovetypeid != movetypeid;
				}

				BigDecimal pushamunt = gi.getOverValue();
				BigDecimal baseamount = gi.getBaseAmount();

				// Same pro-rata rule as updateSrcGoodIssueOPenData: fully pushed lines add
				// nothing, and the rest count in proportion to the base quantity left over.
				BigDecimal totalamount = baseamount.subtract(pushamunt);
				BigDecimal openmoney = BigDecimal.ZERO;
				if (totalamount.compareTo(BigDecimal.ZERO) == 0 || totalamount.compareTo(BigDecimal.ZERO) == -1) {
					continue;
				}

				openmoney = totalamount.multiply(gi.getItemNetMoney()).divide(baseamount, 4, RoundingMode.HALF_UP);

				// Example: open money of 300 on a normal line and 50 on a reversal line gives 250
				// for the bill.
				if (!isCX) {
					cursummoney = cursummoney.add(openmoney);
				} else {
					cursummoney = cursummoney.subtract(openmoney);
				}

			}

			// A row is written for every goods issue header that passed the filter, even when its
			// total is zero, and no source bill id is set.
			SD_CreditControlOpenDtl ccod = (SD_CreditControlOpenDtl) newBillEntity(SD_CreditControlOpenDtl.class);
			ccod.setCreditControlAreaID(ccaid);
			ccod.setCustomerID(customerID);
			ccod.setBillKey("SD_GoodIssue");
			ccod.setBillID(billid);
			ccod.setBillNo(billno);
			ccod.setBlockMoney(cursummoney);
			save(ccod);
		}

		// sd发票
		wheresql1 = "SELECT DISTINCT SrcBillID FROM efi_voucherdtl  where SrcBillKey='SD_SaleInvoice' ";
		swhere = "where billid not in(%s)  ";
		swhere = String.format(swhere, wheresql1);

		sql = "SELECT BillID,No,CreditControlAreaID,drawerid,BillingTypeID from ESD_saleInvoiceHead %s order by billid";
		sql = String.format(sql, swhere);
		rstdata = this.getResultSet(sql);
		rstdata.bkBeforeFirst();

		int srcbillid = -1;
		while (rstdata.bkNext()) {
			BigDecimal cursummoney = BigDecimal.ZERO;
			// Reset for each invoice, so a source id from an earlier invoice does not carry over.
			srcbillid = -1;
			int billid = rstdata.bkGetInt("billid");
			String billno = rstdata.bkGetString("no");
			int ccaid = rstdata.bkGetInt("CreditControlAreaID");
			int customerID = rstdata.bkGetInt("drawerid");

			int billtypeid = rstdata.bkGetInt("BillingTypeID");
			boolean isCX = false;
			String category = "";
			List<EGS_BillingType> bts = this.findList(EGS_BillingType.class, "id=" + billtypeid);
			if (bts != null) {
				category = bts.get(0).getCategory();
			}
			if (category.equalsIgnoreCase("N")) {
				isCX = true;
			}

			List<ESD_SaleInvoiceMaterialDtl> sims = this.findList(ESD_SaleInvoiceMaterialDtl.class,
					"billid=" + billid);
			if (sims != null) {
				for (ESD_SaleInvoiceMaterialDtl sim : sims) {
					// Invoices block their full line net money; no pro-rata by pushed quantity is
					// applied.
					cursummoney = cursummoney.add(sim.getItemNetMoney());
					if (sim.getSrcbillid() > 0) {
						srcbillid = sim.getSrcbillid();
					}
				}
			}

			if (srcbillid > 0) {
				List<ESD_GoodIssueDtl> gis = this.findList(ESD_GoodIssueDtl.class, "billid=" + srcbillid);
				// When the source goods issue lookup returns null, the invoice gets no open row.
				if (gis == null) {
					continue;
				}
			}

			if (isCX) {
				cursummoney = BigDecimal.ZERO.subtract(cursummoney);
			}

			// Each remaining invoice row stores its source goods issue id, which the delete path
			// later uses to refresh that goods issue.
			SD_CreditControlOpenDtl ccod = (SD_CreditControlOpenDtl) newBillEntity(SD_CreditControlOpenDtl.class);
			ccod.setCreditControlAreaID(ccaid);
			ccod.setCustomerID(customerID);
			ccod.setBillKey("SD_SaleInvoice");
			ccod.setBillID(billid);
			ccod.setBillNo(billno);
			ccod.setBlockMoney(cursummoney);
			ccod.setSrcbillid(srcbillid);
			save(ccod);
		}

	}

}
