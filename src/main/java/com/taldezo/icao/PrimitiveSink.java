package com.taldezo.icao;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import javax.annotation.ParametersAreNonnullByDefault;

import com.google.common.annotations.Beta;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

/**
 * A sink for primitive Java types, such as ints and bytes. Each method puts a value into the
 * sink and returns this instance.
 */
@Beta
@ParametersAreNonnullByDefault
@CanIgnoreReturnValue
public interface PrimitiveSink {
  /**
   * Puts a byte into this sink.
   *
   * @param b a byte value
   * @return this instance
   */
  PrimitiveSink putByte(byte b);

  /**
   * Puts some bytes into this sink.
   *
   * @param bytes a byte array value
   * @return this instance
   */
  PrimitiveSink putBytes(byte[] bytes);

  /**
   * Puts a specific slice of a byte array into this sink.
   *
   * @param bytes a byte array value to put
   * @param off byte array offset
   * @param len byte array length to be put
   * @return this instance
   */
  PrimitiveSink putBytesRange(byte[] bytes, int off, int len);

  /**
   * Puts a short into this sink.
   *
   * @param s a short value
   * @return this instance
   */
  PrimitiveSink putShort(short s);

  /**
   * Puts an int into this sink.
   *
   * @param i an int value
   * @return this instance
   */
  PrimitiveSink putInt(int i);

  /**
   * Puts a long into this sink.
   *
   * @param l a long value
   * @return this instance
   */
  PrimitiveSink putLong(long l);

  /**
   * Puts a float into this sink.
   *
   * @param f a float value
   * @return this instance
   */
  PrimitiveSink putFloat(float f);

  /**
   * Puts a double into this sink.
   *
   * @param d a double value
   * @return this instance
   */
  PrimitiveSink putDouble(double d);

  /**
   * Puts a boolean into this sink.
   *
   * @param b a boolean value
   * @return this instance
   */
  PrimitiveSink putBoolean(boolean b);

  /**
   * Puts a character into this sink.
   *
   * @param c a character value
   * @return this instance
   */
  PrimitiveSink putChar(char c);

  /**
   * Puts a character sequence into this sink.
   *
   * @param charSequence a character sequence
   * @return this instance
   */
  PrimitiveSink putCharSequence(CharSequence charSequence);

  /**
   * Puts a character sequence into this sink using the given charset.
   *
   * @param charSequence a character sequence
   * @param charset the charset
   * @return this instance
   */
  PrimitiveSink putCharSequenceWithCharset(CharSequence charSequence, Charset charset);

  /**
   * Puts the bytes of a buffer into this sink.
   *
   * @param bytes a byte buffer
   * @return this instance
   */
  PrimitiveSink putByteBuffer(ByteBuffer bytes);
}
