/*
 * String helpers for URI parsing: path normalization, leading-slash repair, character search and
 * scheme extraction. Each method works on its arguments alone, and no state is shared.
 */
package com.tencent.b.net.uri;

import java.util.Locale;

import com.tencent.util.StringUtil;

public final class UriUtils {
  // Removes "." and ".." segments; depth counts the segments a ".." may remove.
  public static String normalizePath(String input, boolean allowAboveRoot) {
    String path = input;
    int pos = 0;
    int depth = 0;
    int segmentStart = 0;
    // Scans to length inclusive so the final segment, which has no trailing '/', is also examined.
    while (pos <= path.length()) {
      int segmentEnd;
      if (pos == path.length()) {
        segmentEnd = pos;
      } else if (path.charAt(pos) == '/') {
        segmentEnd = pos + 1;
      } else {
        pos++;
        continue;
      }

      // A "." segment is cut out together with its slash, and the scan resumes at the same
      // segmentStart; e.g. "a/./b" becomes "a/b".
      if (pos == segmentStart + 1 && path.regionMatches(segmentStart, ".", 0, 1)) {
        path = new StringBuilder(path.substring(0, segmentStart))
                .append(path.substring(segmentEnd)).toString();
        pos = segmentStart;
      } else if (pos == segmentStart + 2 && path.regionMatches(segmentStart, "..", 0, 2)) {
        // ".." removes the previous segment only when depth shows one exists or above-root is
        // allowed; otherwise it stays, e.g. "../a" is unchanged when allowAboveRoot is false.
        if (depth > 0 || allowAboveRoot) {
          depth--;
          // Finds the start of the segment before "..", e.g. "a/b/../c" gives index 2 and the path
          // becomes "a/c".
          int prevDirStart = path.lastIndexOf('/', segmentStart - 2) + 1;
          path = new StringBuilder(path.substring(0, prevDirStart))
                  .append(path.substring(segmentEnd)).toString();
          pos = prevDirStart;
          segmentStart = pos;
        } else {
          pos++;
          segmentStart = pos;
        }
      } else {
        // A segment ending at position 0 is the empty root segment of "/..." and does not count
        // toward depth.
        depth = (pos > 0) ? depth + 1 : depth;
        pos++;
        segmentStart = pos;
      }
    }
    return path;
  }

  /**
   * A slash is added only when host is non-empty and path is non-empty without one, e.g. host "h"
   * and path "x" give "/x".
   */
  public static String ensureLeadingSlash(String host, String path) {
    // Ensure a leading slash on path, if possible.
    if ((host != null && !StringUtil.isEmpty(host)
        && !StringUtil.isEmpty(path) && !path.startsWith("/"))) {
      return "/" + path;
    }
    return path;
  }

  /**
   * Returns the first index in [pos, limit) holding any of chars, or limit when none matches.
   */
  public static int indexOfAny(String input, String chars, int pos, int limit) {
    int index = limit;
    for (int i = pos; i < limit; i++) {
      if (chars.indexOf(input.charAt(i)) != -1) {
        index = i;
        break;
      }
    }
    return index;
  }

  /**
   * Attempts to extract the scheme for an absolute URI. Scheme will be null
   * if inputString is not absolute.
   *
   * @return inputString's scheme, or null.
   */
  public static String getScheme(String inputString) {
    // A colon at index 0 or no colon means no scheme; otherwise every earlier character must be a
    // scheme character, e.g. "Http:x" gives "http" and "1a:x" gives null.
    int firstColon = inputString.indexOf(':');
    if (firstColon < 1) {
      return null;
    }
    for (int i = 0; i < firstColon; i++) {
      if (!isSchemeChar(i, inputString.charAt(i))) {
        return null;
      }
    }
    return inputString.substring(0, firstColon).toLowerCase(Locale.US);
  }

  /**
   * The first character must be an ASCII letter; later ones may also be digits, '+', '-' or '.'.
   */
  public static boolean isSchemeChar(int pos, char c) {
    return ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
        || (pos > 0 && ((c >= '0' && c <= '9') || c == '+' || c == '-' || c == '.')));
  }
}
