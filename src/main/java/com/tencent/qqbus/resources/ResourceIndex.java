/*
 * Declares an empty final class with no fields, methods or nested types.
 */
package com.tencent.qqbus.resources;

public final class ResourceIndex {
}
