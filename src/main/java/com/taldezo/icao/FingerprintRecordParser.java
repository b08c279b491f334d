package com.taldezo.icao;

import org.jnbis.record.VariableResolutionFingerprint;

/**
 * Parses one T14 record: a length field, then tagged fields separated by FIELD_SEPARATOR, then raw
 * image bytes after field 999.
 */
public class FingerprintRecordParser extends NistRecordParser {
    @Override
    public VariableResolutionFingerprint parseRecord(NistFormat.Token token) {
        String value;
        // Rejects a cursor already at or past the end of the buffer, so there is nothing to parse.
        if (token.position >= token.buffer.length) {
            throw new RuntimeException("T14::NULL pointer to T14 record");
        }
        VariableResolutionFingerprint variableResolutionFingerprint = new VariableResolutionFingerprint();
        // Kept so the image length can be worked out from the bytes consumed since the record
        // start.
        int startPosition = token.position;
        NistFormat.Tag tag = nextTag(token);
        // The first field must be field 1, the record length. Any other field rejects the record.
        if (tag.field == 1) {
            Integer recordLength = Integer.parseInt(nextWord(token, NistFormat.FIELD_SEPARATOR, 1023, false));
            variableResolutionFingerprint.n(recordLength.toString());
            // The loop ends only by returning at field 999 or by an exception.
            while (true) {
                // Steps one byte past the separator that ended the previous value before the next
                // tag is read.
                token.position++;
                NistFormat.Tag fieldTag = nextTag(token);
                if (fieldTag.field == 999) {
                    // 记录剩余的字节即为图像数据
                    int imageLength = recordLength.intValue() - (token.position - startPosition);
                    // Rejects a negative length or one that runs past the buffer end, so the copy
                    // stays in bounds. With length 500 and 120 bytes consumed, 380 image bytes are
                    // copied.
                    if (imageLength < 0 || imageLength > token.buffer.length - token.position) {
                        throw new RuntimeException("T14::Invalid Record length = " + recordLength);
                    }
                    byte[] imageData = new byte[imageLength];
                    System.arraycopy(token.buffer, token.position, imageData, 0, imageLength);
                    // Leaves the cursor just past this record for whatever is parsed next.
                    token.position += imageLength;
                    variableResolutionFingerprint.v(imageData);
                    return variableResolutionFingerprint;
                }
                value = nextWord(token, NistFormat.FIELD_SEPARATOR, 1023, false);
                // Fields not listed here are read and dropped. A repeated field 1 overwrites the
                // length stored before the loop.
                switch (fieldTag.field) {
                    case 1:
                        variableResolutionFingerprint.n(value);
                        break;
                    case 2:
                        variableResolutionFingerprint.w(value);
                        break;
                    case 3:
                        variableResolutionFingerprint.O(value);
                        break;
                    case 4:
                        variableResolutionFingerprint.S(value);
                        break;
                    case 5:
                        variableResolutionFingerprint.K(value);
                        break;
                    case 6:
                        variableResolutionFingerprint.u(value);
                        break;
                    case 7:
                        variableResolutionFingerprint.x(value);
                        break;
                    case 8:
                        variableResolutionFingerprint.P(value);
                        break;
                    case 9:
                        variableResolutionFingerprint.N(value);
                        break;
                    case 10:
                        variableResolutionFingerprint.T(value);
                        break;
                    case 11:
                        variableResolutionFingerprint.t(value);
                        break;
                    case 12:
                        variableResolutionFingerprint.J(value);
                        break;
                    case 13:
                        variableResolutionFingerprint.f0(value);
                        break;
                    case 14:
                        variableResolutionFingerprint.l0(value);
                        break;
                    case 15:
                        variableResolutionFingerprint.j0(value);
                        break;
                    case 16:
                        variableResolutionFingerprint.Q(value);
                        break;
                    case 17:
                        variableResolutionFingerprint.R(value);
                        break;
                    case 18:
                        variableResolutionFingerprint.e0(value);
                        break;
                    case 20:
                        variableResolutionFingerprint.L(value);
                        break;
                    case 21:
                        variableResolutionFingerprint.h0(value);
                        break;
                    case 22:
                        variableResolutionFingerprint.i0(value);
                        break;
                    case 23:
                        variableResolutionFingerprint.m0(value);
                        break;
                    case 24:
                        variableResolutionFingerprint.g0(value);
                        break;
                    case 25:
                        variableResolutionFingerprint.d0(value);
                        break;
                    case 30:
                        variableResolutionFingerprint.M(value);
                        break;
                }
            }
        } else {
            throw new RuntimeException("T14::Invalid Record type = " + tag.type);
        }
    }
}
