/*
 * Declares class Ext with no members or behavior.
 */
package com.ixneto.epos.db

class Ext
