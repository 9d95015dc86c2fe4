/*
 * An empty final class with no fields, methods or state.
 */
package com.ixneto.epos;

public final class LimeOrderApp_ComponentTreeDeps {

}
