package com.ixneto.epos.model;

import java.io.Serializable;

/**
 * Parameters common to every customer display payload; the CDS models hold it, so it must be
 * serializable.
 */
public class BaseParameter implements Serializable {
}
