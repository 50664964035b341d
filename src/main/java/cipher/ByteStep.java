/*
 * Declares one processing step that takes an input byte array and an output byte array.
 */
package cipher;

interface ByteStep {
    void apply(byte[] input, byte[] output);
}
