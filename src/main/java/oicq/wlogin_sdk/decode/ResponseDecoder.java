/*
 * Decodes login-protocol response packets into a caller-supplied LoginRspData, with one static
 * method per response kind. Every packet shares a prefix of at least 8 bytes. A 2-byte length at
 * index 1 must equal the whole array's length, and index 7 holds a 1-byte count of bytes to skip
 * after that prefix, so the result byte sits at index 8 plus that count. Fields after the result
 * are length-prefixed and each is bounds-checked before it is copied. Fields are written into rsp
 * as they are read, so a failing parse can leave rsp partly filled.
 */
package oicq.wlogin_sdk.decode;

import oicq.wlogin_sdk.request.RequestContext;
import oicq.wlogin_sdk.tools.ByteUtil;
import oicq.wlogin_sdk.tools.CipherUtil;
import oicq.wlogin_sdk.tools.HashUtil;

// All parsers return 0 on success and -1009 when the packet is too short or malformed.
public class ResponseDecoder
{
  /**
   * After the result byte, which is masked to 0..255, come a 2-byte body length and the body, a
   * 1-byte title length and the title, and a 2-byte message length and the message. The body is
   * then decoded by result: 0 gives a 4-byte validity and a 1-byte-length token, 2 a 1-byte-length
   * contact, 3 a 2-byte-length extraData, and 4 and 5 a 2-byte timeout then a 2-byte retryTimes.
   * An empty body skips this step, and any other result is only logged, so both still return 0.
   */
  public static int parseCheckValidRsp(byte[] data, LoginRspData rsp)
  {
    // Starts at 0, unlike parseStatusRsp and parseMessageRsp, so any path that sets no error
    // reports success.
    int ret = 0;
    // The checks run in order, so getShort at index 1 is reached only once at least 3 bytes exist.
    if (1 > data.length) {
      ret = -1009;
    } else if (3 > data.length) {
      ret = -1009;
    } else if (ByteUtil.getShort(data, 1) != data.length) {
      ret = -1009;
    } else if (7 > data.length) {
      ret = -1009;
    } else if (8 > data.length) {
      ret = -1009;
    } else {
      // Example: in a 20-byte packet whose index 7 holds 2, indices 8 and 9 are skipped, offset
      // becomes 10 and the result byte is data[10].
      int offset = ByteUtil.getByte(data, 7);
      if (offset + 8 > data.length) {
        ret = -1009;
      } else {
        offset += 8;
        if (offset + 1 > data.length) {
          ret = -1009;
        } else {
          rsp.result = ByteUtil.getByte(data, offset) & 0xFF;
          offset++;
          if (offset + 2 > data.length) {
            ret = -1009;
          } else {
            int bodyLen = ByteUtil.getShort(data, offset);
            offset += 2;
            if (offset + bodyLen > data.length) {
              ret = -1009;
            } else {
              // The body stays in a local copy and is decoded only after the title and message are
              // read, so a truncated title or message fails before any body field is set.
              byte[] body = new byte[bodyLen];
              System.arraycopy(data, offset, body, 0, bodyLen);
              offset += bodyLen;
              if (offset + 1 > data.length) {
                ret = -1009;
              } else {
                int titleLen = ByteUtil.getByte(data, offset);
                offset++;
                if (offset + titleLen > data.length) {
                  ret = -1009;
                } else {
                  rsp.title = new byte[titleLen];
                  System.arraycopy(data, offset, rsp.title, 0, titleLen);
                  offset += titleLen;
                  if (offset + 2 > data.length) {
                    ret = -1009;
                  } else {
                    int msgLen = ByteUtil.getShort(data, offset);
                    offset += 2;
                    if (offset + msgLen > data.length) {
                      ret = -1009;
                    } else {
                      rsp.message = new byte[msgLen];
                      System.arraycopy(data, offset, rsp.message, 0, msgLen);
                      offset += msgLen;
                      if (body.length > 0) {
                        if (rsp.result == 0) {
                          // Validity fills body[0..3] and the token length sits at body[4], so a
                          // 3-byte token needs a body of at least 8 bytes.
                          if (4 > body.length) {
                            ret = -1009;
                          } else {
                            rsp.validity = ByteUtil.getInt(body, 0);
                            if (5 > body.length) {
                              ret = -1009;
                            } else {
                              int tokenLen = ByteUtil.getByte(body, 4);
                              if (tokenLen + 5 > body.length) {
                                ret = -1009;
                              } else {
                                rsp.token = new byte[tokenLen];
                                System.arraycopy(body, 5, rsp.token, 0, tokenLen);
                                int bodyOffset = tokenLen + 5;
                              }
                            }
                          }
                        } else if (rsp.result == 2) {
                          if (1 > body.length) {
                            ret = -1009;
                          } else {
                            int contactLen = ByteUtil.getByte(body, 0);
                            if (contactLen + 1 > body.length) {
                              ret = -1009;
                            } else {
                              rsp.contact = new byte[contactLen];
                              System.arraycopy(body, 1, rsp.contact, 0, contactLen);
                              int bodyOffset = contactLen + 1;
                              // six random ASCII digits
                              rsp.randomCode = new byte[6];
                              // The code is produced here rather than read from the body; each
                              // byte is randomInt() % 10 plus 48, the ASCII code of '0'.
                              for (int n = 0; n < rsp.randomCode.length; n++) {
                                rsp.randomCode[n] = (byte) ((byte) (ByteUtil.randomInt() % 10) + 48);
                              }
                            }
                          }
                        } else if (rsp.result == 3) {
                          if (2 > body.length) {
                            ret = -1009;
                          } else {
                            int extraLen = ByteUtil.getShort(body, 0);
                            if (extraLen + 2 > body.length) {
                              ret = -1009;
                            } else {
                              rsp.extraData = new byte[extraLen];
                              System.arraycopy(body, 2, rsp.extraData, 0, extraLen);
                              int bodyOffset = extraLen + 2;
                            }
                          }
                        } else if (rsp.result == 4) {
                          if (2 > body.length) {
                            ret = -1009;
                          } else {
                            // Results 4 and 5 share this layout. timeout is stored before the
                            // 4-byte check, so a 2- or 3-byte body sets timeout yet returns -1009.
                            rsp.timeout = ByteUtil.getShort(body, 0);
                            if (4 > body.length) {
                              ret = -1009;
                            } else {
                              rsp.retryTimes = ByteUtil.getShort(body, 2);
                            }
                          }
                        } else if (rsp.result == 5) {
                          if (2 > body.length) {
                            ret = -1009;
                          } else {
                            rsp.timeout = ByteUtil.getShort(body, 0);
                            if (4 > body.length) {
                              ret = -1009;
                            } else {
                              rsp.retryTimes = ByteUtil.getShort(body, 2);
                            }
                          }
                        } else {
                          // Unhandled result codes are logged against RequestContext.account and
                          // leave ret at 0.
                          ByteUtil.log("unhandle return code int parse_checkvalid_rsp", "", RequestContext.account, "");
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return ret;
  }
  
  /**
   * Layout after the result byte, which is not masked here: a 1-byte-length title and a
   * 2-byte-length message, with no body. ret starts at -1009 and becomes 0 only once the message
   * fits, so every earlier failure falls through with the error.
   */
  public static int parseStatusRsp(byte[] data, LoginRspData rsp)
  {
    int ret = -1009;
    // The conditions short-circuit left to right, so getShort at index 1 runs only on arrays of at
    // least 3 bytes.
    if (1 <= data.length && 3 <= data.length && ByteUtil.getShort(data, 1) == data.length && 7 <= data.length && 8 <= data.length) {
      int offset = ByteUtil.getByte(data, 7);
      if (offset + 8 <= data.length) {
        offset += 8;
        if (offset + 1 <= data.length) {
          rsp.result = ByteUtil.getByte(data, offset);
          offset++;
          if (offset + 1 <= data.length) {
            int titleLen = ByteUtil.getByte(data, offset);
            offset++;
            if (offset + titleLen <= data.length) {
              rsp.title = new byte[titleLen];
              System.arraycopy(data, offset, rsp.title, 0, titleLen);
              offset += titleLen;
              if (offset + 2 <= data.length) {
                int msgLen = ByteUtil.getShort(data, offset);
                offset += 2;
                if (offset + msgLen <= data.length) {
                  rsp.message = new byte[msgLen];
                  System.arraycopy(data, offset, rsp.message, 0, msgLen);
                  offset += msgLen;
                  ret = 0;
                }
              }
            }
          }
        }
      }
    }
    return ret;
  }
  
  /**
   * After the result byte come a 1-byte length and an encrypted blob, then the same 1-byte-length
   * title and 2-byte-length message as parseStatusRsp. Only result 0 decrypts the blob, and any
   * length failure inside the plaintext returns -1009 at once. The title and message are read for
   * every result code.
   */
  public static int parseLoginRsp(byte[] data, LoginRspData rsp)
  {
    int ret;
    if (1 > data.length) {
      ret = -1009;
    } else if (3 > data.length) {
      ret = -1009;
    } else if (ByteUtil.getShort(data, 1) != data.length) {
      ret = -1009;
    } else if (7 > data.length) {
      ret = -1009;
    } else if (8 > data.length) {
      ret = -1009;
    } else {
      int offset = ByteUtil.getByte(data, 7);
      if (offset + 8 > data.length) {
        ret = -1009;
      } else {
        offset += 8;
        if (offset + 1 > data.length) {
          ret = -1009;
        } else {
          rsp.result = ByteUtil.getByte(data, offset);
          offset++;
          if (offset + 1 > data.length) {
            ret = -1009;
          } else {
            int encryptedLen = ByteUtil.getByte(data, offset);
            offset++;
            if (offset + encryptedLen > data.length) {
              ret = -1009;
            } else {
              byte[] encrypted = new byte[encryptedLen];
              System.arraycopy(data, offset, encrypted, 0, encryptedLen);
              offset += encryptedLen;
              if (rsp.result == 0) {
                // Precondition: the caller sets rsp.keySeed first. When it is non-empty its digest
                // is the key; otherwise the key is the bytes of LoginRspData.defaultKey in the
                // platform default charset.
                byte[] key = rsp.keySeed != null && rsp.keySeed.length > 0 ? HashUtil.digest(rsp.keySeed) : LoginRspData.defaultKey.getBytes();
                // The whole blob is decrypted in one call, and offset already points past it, so
                // the plaintext is walked with its own cursor, pos.
                byte[] plain = CipherUtil.decrypt(encrypted, 0, encrypted.length, key);
                if (1 > plain.length) {
                  return -1009;
                }
                // plain[0] counts leading bytes to skip: a value of 4 puts pos at 5, where the
                // 8-byte account starts.
                int pos = ByteUtil.getByte(plain, 0);
                if (pos + 1 > plain.length) {
                  return -1009;
                }
                pos++;
                if (pos + 8 > plain.length) {
                  return -1009;
                }
                rsp.account = ByteUtil.getLong(plain, pos);
                pos += 8;
                if (pos + 2 > plain.length) {
                  return -1009;
                }
                int sigLen = ByteUtil.getShort(plain, pos);
                pos += 2;
                if (pos + sigLen > plain.length) {
                  return -1009;
                }
                rsp.signature = new byte[sigLen];
                System.arraycopy(plain, pos, rsp.signature, 0, sigLen);
                pos += sigLen;
                if (pos + 1 > plain.length) {
                  return -1009;
                }
                // count caps how many tag entries are scanned; a count of 0 leaves rsp.tlvValue
                // unchanged.
                int count = ByteUtil.getByte(plain, pos);
                pos++;
                // tag/length/value entries; only tag 7 is kept
                for (int n = 0; n < count; n++) {
                  // Both the tag byte and its length byte must be present before either is read.
                  if (pos + 2 > plain.length) {
                    return -1009;
                  }
                  int tag = ByteUtil.getByte(plain, pos);
                  pos++;
                  int tagLen = ByteUtil.getByte(plain, pos);
                  int valueOffset = pos + 1;
                  if (valueOffset + tagLen > plain.length) {
                    return -1009;
                  }
                  // Only the first entry with this tag is copied before the scan stops; when none
                  // appears, rsp.tlvValue keeps whatever it held before.
                  if (tag == 7) {
                    rsp.tlvValue = new byte[tagLen];
                    System.arraycopy(plain, valueOffset, rsp.tlvValue, 0, tagLen);
                    break;
                  }
                  // Example: a tag at index 20 has its length at 21, and with length 3 its value
                  // fills 22..24, so the next entry starts at 25.
                  pos = valueOffset + tagLen;
                }
              }
              // Back in the outer packet: offset still points just past the encrypted blob,
              // whatever the result code was.
              if (offset + 1 > data.length) {
                ret = -1009;
              } else {
                int titleLen = ByteUtil.getByte(data, offset);
                int titleOffset = offset + 1;
                if (titleOffset + titleLen > data.length) {
                  ret = -1009;
                } else {
                  rsp.title = new byte[titleLen];
                  System.arraycopy(data, titleOffset, rsp.title, 0, titleLen);
                  int msgOffset = titleLen + titleOffset;
                  if (msgOffset + 2 > data.length) {
                    ret = -1009;
                  } else {
                    int msgLen = ByteUtil.getShort(data, msgOffset);
                    msgOffset += 2;
                    if (msgOffset + msgLen > data.length) {
                      ret = -1009;
                    } else {
                      rsp.message = new byte[msgLen];
                      System.arraycopy(data, msgOffset, rsp.message, 0, msgLen);
                      int end = msgOffset + msgLen;
                      ret = 0;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return ret;
  }
  
  /**
   * Smallest layout: after the result byte comes only a 2-byte-length message, so rsp.title is
   * left untouched.
   */
  public static int parseMessageRsp(byte[] data, LoginRspData rsp)
  {
    int ret = -1009;
    if (1 <= data.length && 3 <= data.length && ByteUtil.getShort(data, 1) == data.length && 7 <= data.length && 8 <= data.length) {
      int offset = ByteUtil.getByte(data, 7);
      if (offset + 8 <= data.length) {
        offset += 8;
        if (offset + 1 <= data.length) {
          rsp.result = ByteUtil.getByte(data, offset);
          offset++;
          if (offset + 2 <= data.length) {
            int msgLen = ByteUtil.getShort(data, offset);
            offset += 2;
            if (offset + msgLen <= data.length) {
              rsp.message = new byte[msgLen];
              System.arraycopy(data, offset, rsp.message, 0, msgLen);
              offset += msgLen;
              ret = 0;
            }
          }
        }
      }
    }
    return ret;
  }
}
