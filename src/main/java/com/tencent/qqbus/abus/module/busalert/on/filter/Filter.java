/*
 * Contract for one stage of a chain that narrows a list of lines.
 */
package com.tencent.qqbus.abus.module.busalert.on.filter;

import java.util.ArrayList;

public interface Filter {
    ArrayList filter(ArrayList lines);
}
