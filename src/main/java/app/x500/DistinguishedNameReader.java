package app.x500;

import javax.security.auth.x500.X500Principal;

/**
 * Cursor over an RFC 2253 name. The constructor does not fill chars, so it must hold the name's
 * characters before any read.
 */
public final class DistinguishedNameReader {
  public final String name;
  public final int length;
  public char[] chars;
  public int pos;
  public int tokenStart;
  public int tokenEnd;
  @SuppressWarnings("unused")
  public int spare;

  public DistinguishedNameReader(X500Principal p) {
    this.name = p.getName("RFC2253");
    this.length = name.length();
  }

  /**
   * Returns the byte corresponding to the hex format (escaped) of two
   * characters starting from <code>pos</code> position.
   *
   * @return The byte.
   */
  public final int readHexByte(int pos) {
    // Both hex digits must lie inside the name. The method throws when the second would fall past
    // the end.
    int p = pos + 1;
    if (p >= length) {
      throw new IllegalStateException("Malformed DN: " + name);
    }
    int b1;
    int b2;
    if ((b1 = chars[pos]) >= '0' && b1 <= '9') {
      b1 -= '0';
    } else if (b1 >= 'a' && b1 <= 'f') {
      b1 -= 'a' - 10;
    } else if (b1 >= 'A' && b1 <= 'F') {
      b1 -= 'A' - 10;
    } else {
      throw new IllegalStateException("Malformed DN: " + name);
    }
    if ((b2 = chars[p]) >= '0' && b2 <= '9') {
      b2 -= '0';
    } else if (b2 >= 'a' && b2 <= 'f') {
      b2 -= 'a' - 10;
    } else if (b2 >= 'A' && b2 <= 'F') {
      b2 -= 'A' - 10;
    } else {
      throw new IllegalStateException("Malformed DN: " + name);
    }
    // Example: "c3" gives (12 << 4) + 3 = 195.
    return (b1 << 4) + b2;
  }

  /**
   * Returns a char as a result of parsing of the substring,
   * which starts from the next position.
   *
   * The escape (leading '\') is processed here.
   *
   * @return The char.
   */
  public final char nextChar() {
    // Advances first, so pos lands on the character right after the backslash.
    if (++pos == length) {
      throw new IllegalStateException("Unexpected end of DN: " + name);
    }
    switch (chars[pos]) {
      case '_':
      case '%':
      case '*':
      case '\\':
      case '\"':
      case '#':
      case '+':
      case ';':
      case ',':
      case '=':
      case '<':
      case '>':
      case ' ':
        // An escaped special character stands for itself.
        return chars[pos];
      default: {
        // parse UTF-8 code
        int v = readHexByte(pos);
        int c;
        // pos is left on the second hex digit of the byte just read.
        pos++;
        if (v < 128) {
          return (char) v;
        } else if (v >= 192 && v <= 247) {
          if (v <= 223) {
            c = 1;
            v &= 0x1F;
          } else if (v <= 239) {
            c = 2;
            v &= 0x0F;
          } else {
            c = 3;
            v &= 0x07;
          }
          for (int i = 0; i < c; i++) {
            // Each continuation byte must be another backslash and hex pair. A missing one yields
            // '?'.
            if (++pos == length || chars[pos] != '\\') {
              return '?';
            }
            pos++;
            int b = readHexByte(pos);
            pos++;
            if ((b & 0xC0) != 0x80) {
              return '?';
            }
            // Example: C3 A9 gives ((0xC3 & 0x1F) << 6) + (0xA9 & 0x3F) = 192 + 41 = 233.
            v = (v << 6) + (b & 0x3F);
          }
          return (char) v;
        } else {
          // not a valid UTF-8 lead byte
          return '?';
        }
      }
    }
  }

  /**
   * Reads the next attribute type up to its '=' separator, skipping the
   * spaces around it and dropping a leading "OID." prefix.
   *
   * @return the attribute type, or null when no more tokens remain.
   */
  public final String nextValue() {
    while ((pos < length) && (chars[pos] == ' ')) {
      pos++;
    }
    if (pos == length) {
      return null; // no more tokens
    }
    // Spaces before the type are already skipped, so the token starts at a non-space character.
    tokenStart = pos;
    pos++;
    while ((pos < length) && (chars[pos] != '=') && (chars[pos] != ' ')) {
      pos++;
    }
    // A type with no '=' before the end is malformed.
    if (pos >= length) {
      throw new IllegalStateException("Unexpected end of DN: " + name);
    }
    tokenEnd = pos;
    // Spaces between the type and '=' are allowed. Any other character after them throws.
    if (chars[pos] == ' ') {
      while ((pos < length) && (chars[pos] != '=') && (chars[pos] == ' ')) {
        pos++;
      }
      if ((chars[pos] != '=') || pos == length) {
        throw new IllegalStateException("Unexpected end of DN: " + name);
      }
    }
    // Afterwards pos points at the first non-space character of the value.
    pos++; // skip '=' char
    while ((pos < length) && (chars[pos] == ' ')) {
      pos++;
    }
    // get substring with 'oid.' prefix omitted
    if ((tokenEnd - tokenStart > 4) && (chars[tokenStart + 3] == '.') &&
        (chars[tokenStart] == 'O' || chars[tokenStart] == 'o') &&
        (chars[tokenStart + 1] == 'I' || chars[tokenStart + 1] == 'i') &&
        (chars[tokenStart + 2] == 'D' || chars[tokenStart + 2] == 'd')) {
      tokenStart += 4;
    }
    // Returns only the type. pos is left at the start of the value for the caller.
    return new String(chars, tokenStart, tokenEnd - tokenStart);
  }
}
