/*
 * Hashes a supplied byte stream through Guava's ByteStreams.hash, giving one static entry point;
 * any IOException from opening or reading the stream passes to the caller.
 */
package com.oblevia.toolbox.io;

import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.io.ByteStreams;
import com.google.common.io.InputSupplier;

import java.io.IOException;
import java.io.InputStream;

public final class ByteStreamUtils {

  private ByteStreamUtils() {
  }

  /**
   * Hashes every byte that the supplier's stream gives, with the given function.
   */
  public static HashCode hash(InputSupplier<? extends InputStream> supplier, HashFunction hashFunction) throws IOException {
    return ByteStreams.hash(supplier, hashFunction);
  }
}
