package com.vellelia.yigo.meta.form.component.grid.dynamic;

/**
 * The table of the cell types of dynamic grid cells, kept by the metadata factory for the forms it scans.
 * The types themselves are resolved at run time (see yigo.struct.dynamic.CellTypeTable).
 */
public class MetaCellTypeTable {
}
