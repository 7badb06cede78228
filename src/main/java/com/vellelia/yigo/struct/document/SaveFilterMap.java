package com.vellelia.yigo.struct.document;

/**
 * 保存单据时的过滤，由保存实现解释；调用方可传null表示按单据全部保存。
 */
public class SaveFilterMap {
}
