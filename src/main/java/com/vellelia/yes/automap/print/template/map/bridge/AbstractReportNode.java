package com.vellelia.yes.automap.print.template.map.bridge;

/**
 * A node of the report grid that a print map produces: a section, a row or a cell.
 */
public abstract class AbstractReportNode {
}
