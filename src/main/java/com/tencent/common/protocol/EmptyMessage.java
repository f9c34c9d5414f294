/*
 * Declares an empty class with no fields, methods or explicit supertype.
 */
package com.tencent.common.protocol;

public class EmptyMessage
{
}
