/*
 * Holds a fixed sequence of twelve ByteStep objects, each built with a reference to this chain,
 * and runs them one after another on a caller's input and output arrays. The chain also carries
 * 195 package-private int fields that any class in the package holding the chain can read or
 * write. Steps given the chain reference can therefore share that state with each other and across
 * calls. The steps are created once, when the chain is constructed, and every applyAll call reuses
 * them.
 */
package cipher;

public final class ByteStepChain {
    /**
     * No field has an initializer, so all start at zero. Nothing here resets them between applyAll
     * calls, so each keeps whatever value was last written.
     */
    int word0;
    int word1;
    int word2;
    int word3;
    int word4;
    int word5;
    int word6;
    int word7;
    int word8;
    int word9;
    int word10;
    int word11;
    int word12;
    int word13;
    int word14;
    int word15;
    int word16;
    int word17;
    int word18;
    int word19;
    int word20;
    int word21;
    int word22;
    int word23;
    int word24;
    int word25;
    int word26;
    int word27;
    int word28;
    int word29;
    int word30;
    int word31;
    int word32;
    int word33;
    int word34;
    int word35;
    int word36;
    int word37;
    int word38;
    int word39;
    int word40;
    int word41;
    int word42;
    int word43;
    int word44;
    int word45;
    int word46;
    int word47;
    int word48;
    int word49;
    int word50;
    int word51;
    int word52;
    int word53;
    int word54;
    int word55;
    int word56;
    int word57;
    int word58;
    int word59;
    int word60;
    int word61;
    int word62;
    int word63;
    int word64;
    int word65;
    int word66;
    int word67;
    int word68;
    int word69;
    int word70;
    int word71;
    int word72;
    int word73;
    int word74;
    int word75;
    int word76;
    int word77;
    int word78;
    int word79;
    int word80;
    int word81;
    int word82;
    int word83;
    int word84;
    int word85;
    int word86;
    int word87;
    int word88;
    int word89;
    int word90;
    int word91;
    int word92;
    int word93;
    int word94;
    int word95;
    int word96;
    int word97;
    int word98;
    int word99;
    int word100;
    int word101;
    int word102;
    int word103;
    int word104;
    int word105;
    int word106;
    int word107;
    int word108;
    int word109;
    int word110;
    int word111;
    int word112;
    int word113;
    int word114;
    int word115;
    int word116;
    int word117;
    int word118;
    int word119;
    int word120;
    int word121;
    int word122;
    int word123;
    int word124;
    int word125;
    int word126;
    int word127;
    int word128;
    int word129;
    int word130;
    int word131;
    int word132;
    int word133;
    int word134;
    int word135;
    int word136;
    int word137;
    int word138;
    int word139;
    int word140;
    int word141;
    int word142;
    int word143;
    int word144;
    int word145;
    int word146;
    int word147;
    int word148;
    int word149;
    int word150;
    int word151;
    int word152;
    int word153;
    int word154;
    int word155;
    int word156;
    int word157;
    int word158;
    int word159;
    int word160;
    int word161;
    int word162;
    int word163;
    int word164;
    int word165;
    int word166;
    int word167;
    int word168;
    int word169;
    int word170;
    int word171;
    int word172;
    int word173;
    int word174;
    int word175;
    int word176;
    int word177;
    int word178;
    int word179;
    int word180;
    int word181;
    int word182;
    int word183;
    int word184;
    int word185;
    int word186;
    int word187;
    int word188;
    int word189;
    int word190;
    int word191;
    int word192;
    int word193;
    int word194;
    /**
     * This initializer runs during construction, so every step receives this chain before the
     * constructor returns. Swapping two entries changes the order in which applyAll runs them.
     */
    private ByteStep[] steps = {
        new ByteStep01(this),
        new BitsliceTransform(this),
        new BitsliceRound(this),
        new BitslicePermutation(this),
        new StateRound(this),
        new BitsliceRound2(this),
        new RoundFunction(this),
        new StateRound2(this),
        new CipherTransform(this),
        new BitslicedTransform(this),
        new BitsliceTransform2(this),
        new FinalStep(this)
    };

    // Runs every step in order over the same pair of buffers.
    final void applyAll(byte[] input, byte[] output) {
        // The same two arrays go to every step with no copying in between, so a later step sees
        // the output array as earlier steps left it. If a step throws, the steps after it do not
        // run and output may be partly written.
        for (ByteStep step : steps) {
            step.apply(input, output);
        }
    }
}
