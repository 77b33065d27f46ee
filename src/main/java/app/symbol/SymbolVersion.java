/*
 * Holds a fixed table of symbol versions. Each version ties a symbol size to its data-region size
 * and its error-correction block layout, and a version is looked up by exact width and height. The
 * constructor derives the total codeword count from the block layout. The table is built once when
 * the class loads, and callers read versions only through getVersionForDimensions and the getters.
 */
package app.symbol;

import com.google.zxing.FormatException;

public final class SymbolVersion {

  /**
   * Version numbers run 1 to 30 in order. Versions 25 to 30 are the entries whose width and height
   * differ.
   */
  private static final SymbolVersion[] VERSIONS = createVersions();

  private final int versionNumber;
  private final int symbolWidth;
  private final int symbolHeight;
  private final int dataWidth;
  private final int dataHeight;
  private final EcBlocks ecBlocks;
  /**
   * The sum over all blocks of data plus error-correction codewords, computed once in the
   * constructor.
   */
  private final int totalCodewords;

  private SymbolVersion(int versionNumber, int symbolWidth, int symbolHeight, int dataWidth, int dataHeight,
      EcBlocks ecBlocks) {
    this.versionNumber = versionNumber;
    this.symbolWidth = symbolWidth;
    this.symbolHeight = symbolHeight;
    this.dataWidth = dataWidth;
    this.dataHeight = dataHeight;
    this.ecBlocks = ecBlocks;

    // Calculate the total number of codewords
    int ecCodewords = ecBlocks.getEcCodewordsPerBlock();
    int total = 0;
    EcBlock[] ecbArray = ecBlocks.getBlocks();
    for (EcBlock ecBlock : ecbArray) {
      total += ecBlock.getCount() * (ecBlock.getDataCodewords() + ecCodewords);
    }
    this.totalCodewords = total;
  }

  private static SymbolVersion[] createVersions() {
    return new SymbolVersion[] {
        new SymbolVersion(1, 10, 10, 8, 8, new EcBlocks(5, new EcBlock(1, 3))),
        new SymbolVersion(2, 12, 12, 10, 10, new EcBlocks(7, new EcBlock(1, 5))),
        new SymbolVersion(3, 14, 14, 12, 12, new EcBlocks(10, new EcBlock(1, 8))),
        new SymbolVersion(4, 16, 16, 14, 14, new EcBlocks(12, new EcBlock(1, 12))),
        new SymbolVersion(5, 18, 18, 16, 16, new EcBlocks(14, new EcBlock(1, 18))),
        new SymbolVersion(6, 20, 20, 18, 18, new EcBlocks(18, new EcBlock(1, 22))),
        new SymbolVersion(7, 22, 22, 20, 20, new EcBlocks(20, new EcBlock(1, 30))),
        new SymbolVersion(8, 24, 24, 22, 22, new EcBlocks(24, new EcBlock(1, 36))),
        new SymbolVersion(9, 26, 26, 24, 24, new EcBlocks(28, new EcBlock(1, 44))),
        new SymbolVersion(10, 32, 32, 14, 14, new EcBlocks(36, new EcBlock(1, 62))),
        new SymbolVersion(11, 36, 36, 16, 16, new EcBlocks(42, new EcBlock(1, 86))),
        new SymbolVersion(12, 40, 40, 18, 18, new EcBlocks(48, new EcBlock(1, 114))),
        new SymbolVersion(13, 44, 44, 20, 20, new EcBlocks(56, new EcBlock(1, 144))),
        new SymbolVersion(14, 48, 48, 22, 22, new EcBlocks(68, new EcBlock(1, 174))),
        new SymbolVersion(15, 52, 52, 24, 24, new EcBlocks(42, new EcBlock(2, 102))),
        new SymbolVersion(16, 64, 64, 14, 14, new EcBlocks(56, new EcBlock(2, 140))),
        new SymbolVersion(17, 72, 72, 16, 16, new EcBlocks(36, new EcBlock(4, 92))),
        new SymbolVersion(18, 80, 80, 18, 18, new EcBlocks(48, new EcBlock(4, 114))),
        new SymbolVersion(19, 88, 88, 20, 20, new EcBlocks(56, new EcBlock(4, 144))),
        new SymbolVersion(20, 96, 96, 22, 22, new EcBlocks(68, new EcBlock(4, 174))),
        new SymbolVersion(21, 104, 104, 24, 24, new EcBlocks(56, new EcBlock(6, 136))),
        new SymbolVersion(22, 120, 120, 18, 18, new EcBlocks(68, new EcBlock(6, 175))),
        new SymbolVersion(23, 132, 132, 20, 20, new EcBlocks(62, new EcBlock(8, 163))),
        new SymbolVersion(24, 144, 144, 22, 22, new EcBlocks(62, new EcBlock(8, 156), new EcBlock(2, 155))),
        new SymbolVersion(25, 8, 18, 6, 16, new EcBlocks(7, new EcBlock(1, 5))),
        new SymbolVersion(26, 8, 32, 6, 14, new EcBlocks(11, new EcBlock(1, 10))),
        new SymbolVersion(27, 12, 26, 10, 24, new EcBlocks(14, new EcBlock(1, 16))),
        new SymbolVersion(28, 12, 36, 10, 16, new EcBlocks(18, new EcBlock(1, 22))),
        new SymbolVersion(29, 16, 36, 14, 16, new EcBlocks(24, new EcBlock(1, 32))),
        new SymbolVersion(30, 16, 48, 14, 22, new EcBlocks(28, new EcBlock(1, 49)))
    };
  }

  /**
   * <p>Finds the version whose symbol size matches the given dimensions.</p>
   *
   * @param width
   *          symbol width
   * @param height
   *          symbol height
   *
   * @return the matching version
   *
   * @throws FormatException
   *           if either dimension is odd or no version has that size
   */
  public static SymbolVersion getVersionForDimensions(int width, int height) throws FormatException {
    // Every size in the table is even, so an odd width or height is rejected at once without a
    // scan.
    if ((width & 0x01) != 0 || (height & 0x01) != 0) {
      throw FormatException.getFormatInstance();
    }
    // Linear scan in table order. No two entries share a width and height, so at most one matches.
    for (SymbolVersion version : VERSIONS) {
      if (version.symbolWidth == width && version.symbolHeight == height) {
        return version;
      }
    }
    // A size missing from the table, such as 28 by 28, fails the same way as an odd one.
    throw FormatException.getFormatInstance();
  }

  public int getDataHeight() {
    return dataHeight;
  }

  public int getDataWidth() {
    return dataWidth;
  }

  public EcBlocks getEcBlocks() {
    return ecBlocks;
  }

  public int getSymbolHeight() {
    return symbolHeight;
  }

  public int getSymbolWidth() {
    return symbolWidth;
  }

  public int getTotalCodewords() {
    return totalCodewords;
  }

  public int getVersionNumber() {
    return versionNumber;
  }

  @Override
  public String toString() {
    // Prints only the version number, for example "24".
    return String.valueOf(versionNumber);
  }

  /**
   * One group of equally sized blocks: count blocks, each carrying dataCodewords data codewords.
   */
  public static final class EcBlock {

    private final int count;
    private final int dataCodewords;

    private EcBlock(int count, int dataCodewords) {
      this.count = count;
      this.dataCodewords = dataCodewords;
    }

    public int getCount() {
      return count;
    }

    public int getDataCodewords() {
      return dataCodewords;
    }
  }

  /**
   * The error-correction layout of one version: a per-block error-correction count shared by one
   * or two block groups. Only version 24 uses two groups.
   */
  public static final class EcBlocks {
    private final int ecCodewordsPerBlock;
    private final EcBlock[] blocks;

    private EcBlocks(int ecCodewordsPerBlock, EcBlock ecBlocks) {
      this.ecCodewordsPerBlock = ecCodewordsPerBlock;
      this.blocks = new EcBlock[] { ecBlocks };
    }

    private EcBlocks(int ecCodewordsPerBlock, EcBlock ecBlocks1, EcBlock ecBlocks2) {
      this.ecCodewordsPerBlock = ecCodewordsPerBlock;
      this.blocks = new EcBlock[] { ecBlocks1, ecBlocks2 };
    }

    /**
     * Returns the internal array, not a copy, so callers must not modify it.
     */
    public EcBlock[] getBlocks() {
      return blocks;
    }

    public int getEcCodewordsPerBlock() {
      return ecCodewordsPerBlock;
    }
  }

}
