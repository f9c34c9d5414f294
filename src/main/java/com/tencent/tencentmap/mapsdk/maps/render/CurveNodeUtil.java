/*
 * Builds arrays of increasing time points ending at startTime + duration. The gaps between points
 * grow by a fixed step, either over the whole span or up to the midpoint and mirrored after it.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public class CurveNodeUtil {
    /**
     * Needs nodeCount of at least 2, and an odd count rounds down. With h = nodeCount/2 and step =
     * duration/h², the gaps i*step + step/2 add up to duration/2 in each half. Example: (0, 8, 4)
     * gives h 2, step 2 and [1, 4, 7, 8].
     */
    public static double[] buildSymmetricNodes(double startTime, double duration, int nodeCount) {
        double endTime = startTime + duration;
        int halfCount = nodeCount >> 1;
        int totalNodes = halfCount << 1;
        double[] nodes = new double[totalNodes];
        nodes[halfCount - 1] = (duration / 2.0d) + startTime;
        nodes[totalNodes - 1] = endTime;
        double baseStep = duration / halfCount;
        double step = baseStep / halfCount;
        double halfStep = step / 2.0d;
        nodes[0] = startTime + halfStep;
        nodes[totalNodes - 2] = endTime - halfStep;
        for (int i = 1; i < halfCount - 1; i++) {
            double coeff = (i * step) + halfStep;
            nodes[i] = nodes[i - 1] + coeff;
            nodes[(totalNodes - 2) - i] = nodes[(totalNodes - 1) - i] - coeff;
        }
        return nodes;
    }

    /**
     * Gaps i*step + step/2, with step = 2*duration/n², add up to exactly duration, and the last
     * node is set directly. Example: (0, 8, 4) gives step 1 and [0.5, 2, 4.5, 8].
     */
    public static double[] buildLinearNodes(double startTime, double duration, int nodeCount) {
        double[] nodes = new double[nodeCount];
        double baseStep = (duration * 2.0d) / nodeCount;
        double step = baseStep / nodeCount;
        double halfStep = step / 2.0d;
        nodes[nodeCount - 1] = startTime + duration;
        nodes[0] = startTime + halfStep;
        for (int i = 1; i < nodeCount - 1; i++) {
            double coeff = (i * step) + halfStep;
            nodes[i] = coeff + nodes[i - 1];
        }
        return nodes;
    }
}
