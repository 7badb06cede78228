package com.vellelia.yigo.meta.intf;

/**
 * A solution, as a project refers to it (MetaSolution).
 */
public interface IMetaSolution {
}
