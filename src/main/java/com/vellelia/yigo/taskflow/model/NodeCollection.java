/*
 * Empty class that declares no fields or methods.
 */
package com.vellelia.yigo.taskflow.model;

public class NodeCollection {
}
