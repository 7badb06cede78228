/*
 * Classifies a plant's materials for cycle counting by consumption value. process() queries
 * outgoing, non-reversed material documents posted between paras.getDtd1() and paras.getTo1(), and
 * totals TotalValue in one pass over the row set. A second pass then writes each row's Percentage,
 * its running TotalPercentage, and an MM_CCIdentityID_New taken from paras.getSettings().
 */
package com.vellelia.yigo.eap.mm.physicalinventory;

import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.myerp.dev.ui.IViewer;
import com.vellelia.myerp.dev.ui.ViewerTool;
import com.vellelia.yigo.entity.EMM_SettingsOfCycleCounting;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MIBCConsumptionUsage implements ICCIdentityIDProcess {

	public static final String TYPE = "ConsumptionUsage";

	private IViewer ui;

	private ABCAnalysis4CycleCounting paras;

	/**
	 * 根据物料凭证汇总指定期间内物料的消耗数量与金额
	 */
	public static final String Consumption_Usage_SQL = 
			"select PlantID,MaterialID,UnitID,sum(Quantity) Quantity,sum(StandardMoney) StandardMoney"
			+ " from EMM_MaterialDocument where ClientID=%s and PlantID=%s and Reverse=0 and Reversal=0 and Direction=-1 and PostingDate between %s and %s group by PlantID,MaterialID,UnitID";

	/**
	 * 所有物料（包括没有消耗的物料）的消耗汇总，使用EMM_Material_Inventory过滤
	 */
	public static final String MIBC_Consumption_Usage_SQL_1 = 
			"select m.id MaterialID,m.code,m.name,m2.MM_CCIdentityIDFix,-1 MM_CCIdentityID_New,m2.MM_CCIdentityID MM_CCIdentityID_Old"
			+ ",m.BaseUnitID,m.MaterialTypeID,COALESCE(v.PlantID,%s) PlantID"
			+ ",COALESCE(v.Quantity,0) TotalStock,COALESCE(v.StandardMoney,0) TotalValue,0 Percentage,0 TotalPercentage,0 CCChange"
			+ " from EGS_Material m"
			+ " left join (" + Consumption_Usage_SQL + ") v on v.MaterialID=m.ID"
			+ " left join EMM_Material_Inventory m2 on m.id=m2.id and m2.PlantID=%s"
			+ " where %s and m.id in (select id from EMM_Material_Inventory where PlantID=%s)"
			+ " order by TotalValue desc,TotalStock desc";

	/**
	 * 仅有消耗记录的物料的消耗汇总，使用EMM_Material_Inventory过滤
	 */
	public static final String MIBC_Consumption_Usage_SQL_2 = 
			"select m.id MaterialID,m.code,m.name,m2.MM_CCIdentityIDFix,-1 MM_CCIdentityID_New,m2.MM_CCIdentityID MM_CCIdentityID_Old"
			+ ",m.BaseUnitID,m.MaterialTypeID,v.PlantID"
			+ ",v.Quantity TotalStock,v.StandardMoney TotalValue,0 Percentage,0 TotalPercentage,0 CCChange"
			+ " from (" + Consumption_Usage_SQL + ") v"
			+ " left join EGS_Material m on v.MaterialID=m.ID"
			+ " left join EMM_Material_Inventory m2 on v.MaterialID=m2.ID and m2.PlantID=%s"
			+ " where %s and m.id in (select id from EMM_Material_Inventory where PlantID=%s)"
			+ " order by TotalValue desc,TotalStock desc";

	MIBCConsumptionUsage(IViewer _ui, ABCAnalysis4CycleCounting _paras) {
		this.ui = _ui;
		this.paras = _paras;
	}

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public BKRowSet process() throws Throwable {
		BKRowSet rst = null;

		// A zero value selects SQL_1, which starts from EGS_Material, so materials without
		// consumption still appear with TotalValue 0 and the plant filled in by COALESCE. Any
		// other value selects SQL_2, which lists only materials that have consumption rows.
		if (paras.getMaterailHeldStock() == 0) {
			// The order follows the placeholders: the default plant, then client, plant and both
			// dates for the inner query, then plant, material filter and plant again. The SQL_2
			// array below only drops the leading plant.
			Object[] args = new Object[] { paras.getPlantID(), paras.getClientID(), paras.getPlantID(), paras.getDtd1(),
					paras.getTo1(), paras.getPlantID(), paras.getMaterialFilter(), paras.getPlantID() };
			rst = ViewerTool.getResultSet(ui.getEnv(), String.format(MIBC_Consumption_Usage_SQL_1, args));
		} else {
			Object[] args = new Object[] { paras.getClientID(), paras.getPlantID(), paras.getDtd1(), paras.getTo1(),
					paras.getPlantID(), paras.getMaterialFilter(), paras.getPlantID() };
			rst = ViewerTool.getResultSet(ui.getEnv(), String.format(MIBC_Consumption_Usage_SQL_2, args));
		}

		// Denominator for every row's Percentage.
		BigDecimal total = BigDecimal.ZERO;
		rst.bkBeforeFirst();
		while (rst.bkNext()) {
			total = total.add(rst.bkGetBigDecimal("TotalValue"));
		}
		List<EMM_SettingsOfCycleCounting> settings = paras.getSettings();
		// Sorts descending by NoOfCC (o2 minus o1), so the matching loop below tries settings with
		// more counts first. If a getter throws, the pair is treated as equal.
		Collections.sort(settings, new Comparator<EMM_SettingsOfCycleCounting>() {
			@Override
			public int compare(EMM_SettingsOfCycleCounting o1, EMM_SettingsOfCycleCounting o2) {
				try {
					return o2.getNoOfCC() - o1.getNoOfCC();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				return 0;
			}
		});

		BigDecimal lastPercentage = BigDecimal.ZERO;
		rst.bkBeforeFirst();
		BigDecimal percentage = BigDecimal.ZERO;
		while (rst.bkNext()) {
			// A zero total gives 0 instead of dividing by zero, and DECIMAL128 keeps quotients
			// such as 1/3 from throwing. Since rows arrive by TotalValue descending, values 500,
			// 300 and 200 out of 1000 give 50, 30 and 20.
			percentage = (total.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO
					: rst.bkGetBigDecimal("TotalValue").divide(total, MathContext.DECIMAL128)).multiply(BigDecimal.valueOf(100));
			rst.bkUpdateBigDecimal("Percentage", percentage);
			rst.bkUpdateBigDecimal("TotalPercentage", percentage.add(lastPercentage));
			// Carries the stored cumulative share forward to the next row, giving 50, 80 and 100
			// for the rows above.
			lastPercentage = rst.bkGetBigDecimal("TotalPercentage");

			// The first sorted setting whose Percentage is at least the cumulative share wins.
			// With settings at 70, 90 and 100 in that order, 50 takes the first, 80 the second and
			// 100 the third. A row that matches none keeps the -1 from the query.
			for (EMM_SettingsOfCycleCounting setting : settings) {
				if (rst.bkGetBigDecimal("TotalPercentage")
						.compareTo(BigDecimal.valueOf(setting.getPercentage())) <= 0) {
					rst.bkUpdateInt("MM_CCIdentityID_New", setting.getMM_CCIdentityID());
					break;
				}
			}
		}
		// Leaves the cursor on the first row for the caller.
		rst.bkFirst();
		return rst;
	}

}
