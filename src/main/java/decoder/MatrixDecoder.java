package decoder;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import com.google.zxing.DecodeHintType;

import java.util.Map;

/**
 * Decodes a two-dimensional code from its module matrix, correcting the primary
 * and secondary message blocks with Reed-Solomon.
 */
public final class MatrixDecoder {

  /**
   * One decoder is reused for every block. The field is fixed when it is built, so all blocks
   * share the same Galois field.
   */
  private final ReedSolomonDecoder reedSolomon;


  public MatrixDecoder() {
    reedSolomon = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
  }

  /**
   * <p>Decodes a code represented as a {@link BitMatrix}.</p>
   *
   * @param bits the code's modules
   * @param hints decode hints, not used
   * @return text and bytes encoded within the code
   * @throws FormatException if the mode is not supported
   * @throws ChecksumException if error correction fails
   */
  public DecoderResult decode(BitMatrix bits,  Map<DecodeHintType,?> hints)
      throws FormatException, ChecksumException {

    // Read the codewords from the module matrix
    MatrixBitReader parser = new MatrixBitReader(bits);
    // The bytes come out in matrix reading order. Each block is corrected in place in this array,
    // so later steps see the repaired values.
    byte [] codewords = parser.readBytes();

    //Redundancy check of the primary block
    correctBlock(codewords, 0, 10, 10, 0);

    //Check if version number is correct
    int version_nr = codewords[0] & 0x0F;
    byte[] codewords_error_free;
    // Versions 2 to 4 carry 84 data and 40 parity codewords after offset 20. These are split into
    // two interleaved halves of 42 + 20 each. The output is 10 + 84 = 94 bytes.
    if(version_nr == 2 || version_nr == 3 || version_nr == 4){
      correctBlock(codewords, 20, 84, 40, 1);
      correctBlock(codewords, 20, 84, 40, 2);
      codewords_error_free = new byte[94];
    }else if(version_nr == 5){
      // Version 5 carries 68 data and 56 parity codewords, in halves of 34 + 28. The output is 10
      // + 68 = 78 bytes.
      correctBlock(codewords, 20, 68, 56, 1);
      correctBlock(codewords, 20, 68, 56, 2);
      codewords_error_free = new byte[78];
    }else{
      throw FormatException.getFormatInstance();
    }

    //Remove parity information
    System.arraycopy(codewords, 0, codewords_error_free, 0, 10);
    // This skips the 10 primary parity bytes at offsets 10 to 19. It copies only the secondary
    // data, so the secondary parity after it is dropped.
    System.arraycopy(codewords, 20, codewords_error_free, 10, codewords_error_free.length - 10);

    return DataBlockParser.parse(codewords_error_free, version_nr);
  }

  /**
   * Corrects one block in place. stepsize 0 takes every codeword. stepsize 1 takes even positions
   * and stepsize 2 takes odd positions, relative to block_offset. Example: data 84, parity 40,
   * stepsize 1 gives a 62-entry block with 20 parity symbols. A block that cannot be corrected
   * raises ChecksumException.
   */
  private void correctBlock(byte [] codewords, int block_offset, int datablockSize, int rs_blocksize, int stepsize) throws ChecksumException {
    int codewordCount = datablockSize + rs_blocksize;
    // stepsize 1 and 2 select the odd or even interleaved codewords
    int divisor = stepsize == 0 ? 1 : 2;

    // Read data codewords
    int[] block = new int[codewordCount / divisor];
    for(int i=0; i<codewordCount; i++){
      if(stepsize == 0 || i % 2 == stepsize - 1){
        block[i / divisor] = codewords[i + block_offset] & 0xFF;
      }
    }
    try {
      reedSolomon.decode(block, rs_blocksize / divisor);
    } catch (ReedSolomonException ignored) {
      throw ChecksumException.getChecksumInstance();
    }
    // Only data positions are written back. Parity bytes keep their read values, since the caller
    // drops them.
    for(int i=0; i<datablockSize; i++){
      if(stepsize == 0 || i % 2 == stepsize - 1){
        codewords[i + block_offset] = (byte)block[i / divisor];
      }
    }
  }
}
