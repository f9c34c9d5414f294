/*
 * Declares an empty final class with no fields or methods.
 */
package com.tencent.qqbus.route;

public final class RouteStub {

}
