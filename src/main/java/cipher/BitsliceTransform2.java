/*
 * Runs a fixed straight-line sequence of AND, AND-NOT, OR, XOR and NOT operations over the
 * numbered word fields of one CipherState, overwriting them in place, so each bit position of the
 * words is an independent lane of the same boolean circuit. The constructor binds one CipherState
 * object, and every call to apply reads and rewrites that same object. Results of one call
 * therefore become inputs of the next, and anyone else holding the object sees the changes. The
 * sequence works in stages: a stage combines a few words into scratch fields, XORs the result into
 * a word that persists across calls, and then derives masks and complements from that updated word
 * for the stages below it. Fields double as scratch, so the order of statements is part of the
 * logic.
 */
package cipher;

/**
 * One pass of a bitsliced boolean circuit that mixes the words of the shared
 * cipher state in place. The byte arrays handed to {@link #apply} are not used.
 */
final class BitsliceTransform2 implements ByteStep {
	/**
	 * The only data this step works on. Every intermediate value is kept in a field of this object
	 * rather than in a local, so each write is visible through this reference once apply returns.
	 */
	private CipherState state;

	/**
	 * Keeps the given reference as is, with no copy, so apply always mutates the caller's object.
	 * A null argument is accepted here and only fails with a NullPointerException on apply's first
	 * statement.
	 */
	BitsliceTransform2(CipherState state) {
		this.state = state;
	}

	/**
	 * Executes one pass of the circuit with no branches or loops, so every call runs the same
	 * statements whatever the values are. Calling it twice is not the same as calling it once,
	 * because words such as s26, s39, s2, s99 and s116 are XOR-updated with their own previous
	 * contents and keep changing on each call.
	 */
	@Override
	public final void apply(byte[] src, byte[] dest) {
		// These three steps compute s0 = s3 ^ ((s1 ^ s0) & ~s2), using s0 as the accumulator. For
		// one bit with s1=1, s0=0 and s2=0, the masked term is 1 and the result is the inverse of
		// s3. Wherever s2 is 1, the result bit is just s3.
		state.s0 = state.s1 ^ state.s0;
		state.s0 = state.s0 & ~state.s2;
		state.s0 = state.s3 ^ state.s0;
		// The same mask-and-flip shape repeats: s4 becomes s6 ^ (s5 & ~(s0 ^ s4)). It needs the
		// fresh s0 from just above, so swapping these groups would feed in s0's entry value
		// instead.
		state.s4 = state.s0 ^ state.s4;
		state.s4 = state.s5 & ~state.s4;
		state.s4 = state.s6 ^ state.s4;
		// s7 is XOR-updated with the new s4, and that value is what the following products and the
		// early masks read. It keeps this value until it is rebuilt well below.
		state.s7 = state.s4 ^ state.s7;
		// From here s4, s6, s5, s0, s3 and s1 serve as scratch. Their entry values have already
		// been consumed above, and each now holds a product of s7, s8 and s9. For example, s6 = s9
		// & s4 = s9 & s7 & ~s8.
		state.s4 = state.s7 & ~state.s8;
		state.s6 = state.s9 & state.s4;
		state.s5 = state.s9 & ~state.s7;
		state.s0 = state.s9 & state.s7;
		state.s3 = state.s7 & state.s8;
		// Because s3 now equals s7 & s8, the expression s8 & ~s3 reduces to s8 & ~s7. A bit with
		// s8=1 and s7=0 gives 1, and a bit where both are 1 gives 0.
		state.s1 = state.s8 & ~state.s3;
		// s10, s14 and s17 are each updated by XOR with their own entry value. Those entry values
		// therefore take part in the result, even though the words are overwritten again later in
		// the pass.
		state.s10 = state.s3 ^ state.s10;
		state.s0 = state.s3 ^ state.s0;
		// s11 holds s12 & s0 for a long stretch and is only combined with s7 further down. s0 is
		// then widened to s0 | s12, and it keeps that value until the s20 step much later.
		state.s11 = state.s12 & state.s0;
		state.s0 = state.s0 | state.s12;
		state.s13 = state.s9 & state.s3;
		state.s13 = state.s7 ^ state.s13;
		state.s13 = state.s13 | state.s12;
		state.s14 = state.s3 ^ state.s14;
		state.s15 = state.s12 & state.s14;
		state.s15 = state.s10 ^ state.s15;
		state.s16 = state.s14 | state.s12;
		state.s16 = state.s10 ^ state.s16;
		state.s17 = state.s7 ^ state.s17;
		state.s17 = state.s12 & state.s17;
		state.s17 = state.s14 ^ state.s17;
		// s18 acts as a mask in this stage. Terms ANDed with ~s18 are forced to 0 wherever s18 is
		// 1, and terms ORed with s18 are forced to 1 there, whatever the other inputs are. Every
		// such use here reads s18's entry value, since s18 is only updated much later.
		state.s17 = state.s17 & ~state.s18;
		// s14 is reused as scratch for s7 | s8. Its XOR-updated value has already been folded into
		// s15, s16 and s17 above.
		state.s14 = state.s7 | state.s8;
		state.s10 = state.s9 & ~state.s14;
		state.s10 = state.s8 ^ state.s10;
		state.s10 = state.s12 & state.s10;
		// s19 = s1 ^ (s9 & s14), where s1 is s8 & ~s7. Together with s12 and s21 it forms s20,
		// whose entry s21 value is consumed here before s21 is rewritten below.
		state.s19 = state.s9 & state.s14;
		state.s19 = state.s1 ^ state.s19;
		state.s20 = state.s12 | state.s19;
		state.s20 = state.s21 ^ state.s20;
		state.s10 = state.s19 ^ state.s10;
		state.s10 = state.s10 & ~state.s18;
		// s19 is rebuilt from the same s9 & s14 product, because its earlier value has already
		// been consumed into s20 and s10. s14 is then narrowed, since (s7 | s8) & ~s8 reduces to
		// s7 & ~s8.
		state.s19 = state.s9 & state.s14;
		state.s14 = state.s14 & ~state.s8;
		state.s19 = state.s14 ^ state.s19;
		state.s19 = state.s12 | state.s19;
		state.s21 = state.s9 & ~state.s14;
		state.s21 = state.s4 ^ state.s21;
		state.s21 = state.s21 & ~state.s12;
		// s22 = s8 & ~s7 is read again below, into s5 and later into the s87 chain. s23 takes it
		// in by XOR, so s23's entry value reaches both s24 and s20.
		state.s22 = state.s8 & ~state.s7;
		state.s23 = state.s22 ^ state.s23;
		state.s24 = state.s23 & ~state.s12;
		// s24 ends as s20 ^ (s18 | (s5 ^ (s23 & ~s12))). Where s18 is 1, the OR term is all ones,
		// so s24 is the inverse of s20 at those bits.
		state.s24 = state.s5 ^ state.s24;
		state.s24 = state.s18 | state.s24;
		state.s24 = state.s20 ^ state.s24;
		state.s20 = state.s23 & ~state.s12;
		state.s20 = state.s7 ^ state.s20;
		state.s20 = state.s18 | state.s20;
		state.s5 = state.s9 & state.s22;
		state.s5 = state.s14 ^ state.s5;
		state.s21 = state.s5 ^ state.s21;
		state.s21 = state.s18 | state.s21;
		// s14 now holds s7 ^ s8 and keeps that value until the s87 chain. The terms below take s9
		// & s14 or s9 & ~s14 from it.
		state.s14 = state.s7 ^ state.s8;
		state.s6 = state.s14 ^ state.s6;
		state.s13 = state.s6 ^ state.s13;
		state.s17 = state.s13 ^ state.s17;
		state.s13 = state.s9 & ~state.s14;
		state.s13 = state.s1 ^ state.s13;
		state.s19 = state.s13 ^ state.s19;
		state.s21 = state.s19 ^ state.s21;
		state.s19 = state.s9 & ~state.s14;
		state.s19 = state.s4 ^ state.s19;
		state.s19 = state.s12 & state.s19;
		state.s19 = state.s23 ^ state.s19;
		state.s19 = state.s19 & ~state.s18;
		state.s19 = state.s15 ^ state.s19;
		// s25 gates the outputs of this stage. s19 ends as s25 & ~(...), and s15 is ANDed with s25
		// before s21 is XORed in. Where s25 is 0, s15 therefore reduces to s21 alone.
		state.s19 = state.s25 & ~state.s19;
		state.s15 = state.s9 & state.s14;
		state.s15 = state.s4 ^ state.s15;
		state.s15 = state.s15 & ~state.s12;
		state.s15 = state.s3 ^ state.s15;
		state.s15 = state.s15 & ~state.s18;
		state.s15 = state.s16 ^ state.s15;
		state.s15 = state.s15 & state.s25;
		state.s15 = state.s21 ^ state.s15;
		// s26 is the first persistent word this pass updates. Every line through the s31 chain
		// branches from the updated s26, so this write must come before them.
		state.s26 = state.s15 ^ state.s26;
		// This shape recurs for s27, s37, s42, s44 and s48: mask one word with s26 or ~s26, XOR in
		// a second word, and usually gate by s33. For example, at bits where s26 is 0, s27 & s26
		// is 0, so s27 becomes just s28 there.
		state.s27 = state.s27 & state.s26;
		state.s27 = state.s28 ^ state.s27;
		state.s28 = state.s26 & state.s29;
		state.s28 = state.s30 ^ state.s28;
		state.s31 = state.s26 & state.s31;
		state.s31 = state.s32 ^ state.s31;
		state.s31 = state.s33 & state.s31;
		state.s34 = state.s26 | state.s34;
		state.s34 = state.s29 ^ state.s34;
		state.s31 = state.s34 ^ state.s31;
		// s31 takes in s9 while s9 still holds its entry value. s9 is overwritten much later in
		// the s87 chain, so moving this line below that point would change s31.
		state.s31 = state.s31 ^ state.s9;
		// Fixed two-input combinations of s31 and s35 are precomputed for the s67 stage. s34 = s31
		// & s35. s29 = s35 & ~s31, because s35 & ~(s31 & s35) reduces to that. s32 = s31 & ~s35,
		// s15 = s31 ^ s35, s21 = s35 | s31 and s30 = s36 & s31.
		state.s34 = state.s31 & state.s35;
		state.s29 = state.s35 & ~state.s34;
		state.s32 = state.s31 & ~state.s35;
		state.s30 = state.s36 & state.s31;
		state.s15 = state.s31 ^ state.s35;
		state.s21 = state.s35 | state.s31;
		state.s16 = state.s35 & ~state.s31;
		state.s37 = state.s26 & ~state.s37;
		state.s37 = state.s38 ^ state.s37;
		state.s37 = state.s33 & ~state.s37;
		state.s37 = state.s27 ^ state.s37;
		// s39 absorbs s37, and combinations of s39, s40 and s41 follow. (s39 | s40) ^ s40 reduces
		// to s39 & ~s40. A bit with s39=1 and s40=1 gives 1 ^ 1 = 0, while s39=1 and s40=0 gives
		// 1.
		state.s39 = state.s37 ^ state.s39;
		state.s37 = state.s39 | state.s40;
		state.s37 = state.s40 ^ state.s37;
		state.s37 = state.s37 & ~state.s41;
		// s27 and s38 are free for reuse because their entry values were consumed into s37 above.
		// s27 stores the complement of s39 for later use.
		state.s27 = ~state.s39;
		state.s38 = state.s40 & ~state.s39;
		state.s38 = state.s41 | state.s38;
		state.s4 = state.s40 ^ state.s39;
		state.s23 = state.s4 & state.s41;
		state.s13 = state.s39 | state.s40;
		state.s42 = state.s42 & state.s26;
		state.s42 = state.s43 ^ state.s42;
		state.s42 = state.s33 & ~state.s42;
		state.s44 = state.s26 & ~state.s44;
		state.s44 = state.s45 ^ state.s44;
		state.s42 = state.s44 ^ state.s42;
		// s46 is XOR-updated from the s42/s44 chain, and the masked form s46 & ~s47 is kept for
		// later.
		state.s46 = state.s42 ^ state.s46;
		state.s42 = state.s46 & ~state.s47;
		state.s44 = state.s46 & ~state.s47;
		state.s48 = state.s48 & state.s26;
		state.s48 = state.s49 ^ state.s48;
		state.s48 = state.s33 & ~state.s48;
		state.s48 = state.s28 ^ state.s48;
		// s50 is XOR-updated. Then s48 = s51 & ~s50 and s28 = ~s50 are kept as ready-made masks.
		// s28's old value was consumed into s48 just above.
		state.s50 = state.s48 ^ state.s50;
		state.s48 = state.s51 & ~state.s50;
		state.s28 = ~state.s50;
		// s49 is rebuilt from first-stage words that are still unchanged: s14 is s7 ^ s8 and s5 is
		// (s9 & s22) ^ (s7 & ~s8). The result reaches s2 through s10 and s19.
		state.s49 = state.s9 & ~state.s14;
		state.s49 = state.s8 ^ state.s49;
		state.s49 = state.s49 | state.s12;
		state.s49 = state.s5 ^ state.s49;
		state.s10 = state.s49 ^ state.s10;
		state.s19 = state.s10 ^ state.s19;
		// s2 absorbs this stage's result. The block through the s67 update branches on the new s2,
		// mostly as s2 | x or x & ~s2, so bits where s2 is 1 force those terms to 1 or 0.
		state.s2 = state.s19 ^ state.s2;
		state.s52 = state.s52 & ~state.s2;
		state.s52 = state.s53 ^ state.s52;
		state.s53 = state.s2 | state.s54;
		state.s53 = state.s55 ^ state.s53;
		state.s53 = state.s56 & ~state.s53;
		state.s53 = state.s57 ^ state.s53;
		state.s53 = state.s53 | state.s58;
		// s59, s61, s63 and s65 are each built from their own entry value masked by s2 or ~s2,
		// XORed with a partner word and gated by s56. Each entry value is read before being
		// replaced.
		state.s59 = state.s59 & ~state.s2;
		state.s59 = state.s60 ^ state.s59;
		state.s59 = state.s56 & ~state.s59;
		state.s61 = state.s2 & ~state.s61;
		state.s61 = state.s62 ^ state.s61;
		state.s60 = state.s54 & ~state.s2;
		state.s60 = state.s62 ^ state.s60;
		state.s63 = state.s2 | state.s63;
		state.s63 = state.s64 ^ state.s63;
		state.s63 = state.s56 & ~state.s63;
		state.s63 = state.s61 ^ state.s63;
		state.s65 = state.s2 | state.s65;
		state.s65 = state.s66 ^ state.s65;
		state.s65 = state.s65 & state.s56;
		state.s65 = state.s60 ^ state.s65;
		state.s65 = state.s65 | state.s58;
		state.s65 = state.s63 ^ state.s65;
		// s67 absorbs the s65 chain. The following block combines the new s67 with the s31/s35
		// products precomputed earlier. For example, s65 becomes s63 ^ (s36 & (s16 ^ (s67 &
		// ~s31))).
		state.s67 = state.s65 ^ state.s67;
		state.s65 = state.s67 & ~state.s31;
		state.s65 = state.s16 ^ state.s65;
		state.s65 = state.s36 & state.s65;
		state.s63 = state.s67 & ~state.s31;
		state.s63 = state.s31 ^ state.s63;
		state.s65 = state.s63 ^ state.s65;
		state.s60 = state.s67 & state.s34;
		state.s60 = state.s15 ^ state.s60;
		state.s30 = state.s60 ^ state.s30;
		state.s66 = state.s67 & ~state.s34;
		state.s61 = state.s66 & ~state.s36;
		state.s61 = state.s60 ^ state.s61;
		state.s66 = state.s36 | state.s66;
		state.s66 = state.s63 ^ state.s66;
		state.s63 = state.s67 & ~state.s21;
		state.s63 = state.s21 ^ state.s63;
		state.s63 = state.s63 | state.s36;
		state.s60 = state.s67 & state.s21;
		state.s60 = state.s32 ^ state.s60;
		state.s64 = state.s67 & state.s31;
		state.s64 = state.s15 ^ state.s64;
		state.s15 = state.s67 & ~state.s35;
		state.s15 = state.s35 ^ state.s15;
		state.s62 = state.s67 & ~state.s35;
		state.s62 = state.s62 & ~state.s36;
		state.s62 = state.s15 ^ state.s62;
		state.s15 = state.s67 & state.s34;
		state.s57 = state.s67 & state.s16;
		state.s57 = state.s35 ^ state.s57;
		state.s55 = state.s67 & ~state.s34;
		state.s55 = state.s16 ^ state.s55;
		state.s19 = state.s67 & state.s32;
		state.s10 = state.s67 & state.s35;
		state.s10 = state.s32 ^ state.s10;
		state.s10 = state.s10 & ~state.s36;
		state.s10 = state.s64 ^ state.s10;
		// s64 is simply s31 ^ s67 ^ s36, with no masking. s15 was rewritten just above, so it is
		// read here in its new form, s67 & s34.
		state.s64 = state.s31 ^ state.s67;
		state.s64 = state.s64 ^ state.s36;
		state.s29 = state.s29 ^ state.s67;
		state.s29 = state.s36 & ~state.s29;
		state.s29 = state.s15 ^ state.s29;
		state.s21 = state.s67 & ~state.s21;
		state.s21 = state.s36 | state.s21;
		state.s21 = state.s57 ^ state.s21;
		state.s34 = state.s67 & state.s34;
		state.s34 = state.s35 ^ state.s34;
		state.s34 = state.s36 & state.s34;
		state.s34 = state.s15 ^ state.s34;
		// s54 still holds its entry value here. XORing s2 into it reuses the current s2 before s54
		// is overwritten a few steps down.
		state.s54 = state.s54 ^ state.s2;
		state.s59 = state.s54 ^ state.s59;
		state.s54 = state.s2 | state.s68;
		state.s54 = state.s69 ^ state.s54;
		state.s70 = state.s54 ^ state.s70;
		state.s70 = state.s70 & ~state.s58;
		state.s54 = state.s71 & ~state.s2;
		state.s54 = state.s72 ^ state.s54;
		// s8 is XOR-updated here. Until this point it held its entry value, which the early masks
		// such as s7 & ~s8 read. s54 keeps its complement.
		state.s8 = state.s54 ^ state.s8;
		state.s54 = ~state.s8;
		state.s69 = state.s73 & state.s2;
		state.s69 = state.s74 ^ state.s69;
		// s75 absorbs its term. Then two-input combinations of s75 and s51 (AND, AND-NOT both
		// ways, XOR, OR) are stored in freed fields for the s99 block below. s49 = s51 & ~(s75 &
		// s51) reduces to s51 & ~s75.
		state.s75 = state.s69 ^ state.s75;
		state.s69 = state.s75 & ~state.s51;
		state.s57 = state.s51 & ~state.s75;
		state.s32 = state.s75 & state.s51;
		state.s49 = state.s51 & ~state.s32;
		state.s5 = state.s75 ^ state.s51;
		state.s45 = state.s5 & state.s50;
		state.s43 = ~state.s75;
		state.s1 = state.s75 | state.s51;
		state.s6 = state.s1 & ~state.s51;
		state.s76 = state.s2 | state.s76;
		state.s76 = state.s77 ^ state.s76;
		state.s76 = state.s76 & state.s56;
		state.s71 = state.s2 & ~state.s71;
		state.s71 = state.s72 ^ state.s71;
		// s78 absorbs its term, and its combinations with s47 and s46 are kept in s71 and s72 for
		// the s185 block at the end.
		state.s78 = state.s71 ^ state.s78;
		state.s71 = state.s78 & state.s47;
		state.s72 = state.s78 & ~state.s46;
		state.s79 = state.s2 | state.s79;
		state.s79 = state.s80 ^ state.s79;
		state.s81 = state.s79 ^ state.s81;
		state.s70 = state.s81 ^ state.s70;
		// s82 takes in s70, which now combines the s54 chain and s81 after s58 masking.
		state.s82 = state.s70 ^ state.s82;
		state.s83 = state.s83 & state.s2;
		state.s83 = state.s68 ^ state.s83;
		state.s83 = state.s56 & ~state.s83;
		state.s83 = state.s52 ^ state.s83;
		state.s83 = state.s83 & ~state.s58;
		state.s83 = state.s59 ^ state.s83;
		// s84 absorbs the s83 chain. s83 is then reused as s84 & s39, using the updated s39.
		state.s84 = state.s83 ^ state.s84;
		state.s83 = state.s84 & state.s39;
		state.s80 = state.s80 & ~state.s2;
		state.s80 = state.s85 ^ state.s80;
		state.s76 = state.s80 ^ state.s76;
		state.s53 = state.s76 ^ state.s53;
		// s53 takes in s7 while it still holds the value it got in the first stage. s7 is rebuilt
		// a few lines further down, so this line must come first.
		state.s53 = state.s53 ^ state.s7;
		state.s76 = state.s53 | state.s41;
		state.s80 = state.s53 & state.s41;
		state.s85 = ~state.s53;
		state.s73 = state.s2 | state.s73;
		state.s73 = state.s74 ^ state.s73;
		state.s86 = state.s73 ^ state.s86;
		state.s73 = ~state.s86;
		// Back to first-stage words that are still unchanged. s14 is still s7 ^ s8 and s22 is
		// still s8 & ~s7. With s9, s12, s18 and s25 they form the term XORed into s87.
		state.s14 = state.s9 & state.s14;
		state.s14 = state.s22 ^ state.s14;
		state.s14 = state.s12 & state.s14;
		state.s7 = state.s9 & ~state.s7;
		state.s7 = state.s3 ^ state.s7;
		state.s14 = state.s7 ^ state.s14;
		state.s14 = state.s18 | state.s14;
		state.s11 = state.s7 ^ state.s11;
		state.s14 = state.s11 ^ state.s14;
		state.s14 = state.s25 & ~state.s14;
		state.s14 = state.s17 ^ state.s14;
		// s87 absorbs the result. Combinations of s87 with s88, s89 and s90 follow, much like the
		// s31/s35 and s75/s51 groups.
		state.s87 = state.s14 ^ state.s87;
		state.s14 = state.s87 | state.s88;
		state.s17 = state.s89 | state.s14;
		state.s17 = state.s87 ^ state.s17;
		state.s11 = state.s14 & state.s90;
		state.s14 = state.s90 & ~state.s14;
		state.s14 = state.s17 ^ state.s14;
		state.s17 = state.s88 & ~state.s87;
		state.s3 = state.s88 & ~state.s17;
		state.s91 = state.s17 ^ state.s91;
		state.s91 = state.s91 & ~state.s90;
		state.s91 = state.s92 ^ state.s91;
		state.s93 = state.s17 ^ state.s93;
		// s9 and s12 become scratch from here. Every read that needed their entry values sits
		// above, and later reads see s87 & ~s88 and its derivatives instead.
		state.s9 = state.s87 & ~state.s88;
		state.s12 = state.s90 & ~state.s9;
		state.s12 = state.s93 ^ state.s12;
		state.s94 = state.s12 ^ state.s94;
		state.s95 = state.s9 ^ state.s95;
		state.s95 = state.s90 & ~state.s95;
		state.s95 = state.s3 ^ state.s95;
		state.s95 = state.s96 & ~state.s95;
		state.s3 = state.s88 | state.s9;
		state.s12 = state.s87 ^ state.s88;
		state.s93 = state.s12 & ~state.s89;
		state.s93 = state.s12 ^ state.s93;
		state.s93 = state.s93 & state.s90;
		state.s93 = state.s92 ^ state.s93;
		state.s93 = state.s96 & ~state.s93;
		state.s93 = state.s14 ^ state.s93;
		state.s93 = state.s97 | state.s93;
		state.s98 = state.s12 ^ state.s98;
		state.s14 = state.s98 & ~state.s90;
		state.s14 = state.s98 ^ state.s14;
		state.s92 = state.s98 & state.s90;
		state.s98 = state.s90 & ~state.s98;
		state.s98 = state.s17 ^ state.s98;
		state.s17 = state.s89 | state.s12;
		state.s17 = state.s9 ^ state.s17;
		state.s17 = state.s90 & ~state.s17;
		state.s9 = state.s12 ^ state.s89;
		state.s11 = state.s9 ^ state.s11;
		state.s95 = state.s11 ^ state.s95;
		state.s93 = state.s95 ^ state.s93;
		// s99 absorbs the s93 chain. The block that follows builds products of s99 with s84, s75,
		// s51, s50 and s1 into fields freed by earlier stages.
		state.s99 = state.s93 ^ state.s99;
		state.s93 = state.s84 & ~state.s99;
		state.s11 = state.s99 & state.s1;
		state.s9 = state.s99 & state.s69;
		state.s9 = state.s6 ^ state.s9;
		state.s22 = state.s99 & state.s75;
		state.s22 = state.s5 ^ state.s22;
		state.s22 = state.s22 & state.s50;
		state.s74 = state.s99 ^ state.s84;
		state.s59 = state.s99 & state.s51;
		state.s59 = state.s75 ^ state.s59;
		state.s52 = state.s59 & ~state.s50;
		state.s68 = state.s99 & ~state.s75;
		state.s68 = state.s69 ^ state.s68;
		state.s68 = state.s68 & ~state.s50;
		state.s6 = state.s99 & ~state.s6;
		state.s6 = state.s57 ^ state.s6;
		state.s6 = state.s6 & ~state.s50;
		state.s69 = state.s99 & ~state.s32;
		state.s69 = state.s1 ^ state.s69;
		state.s70 = state.s99 & state.s51;
		state.s52 = state.s70 ^ state.s52;
		state.s70 = state.s99 & ~state.s49;
		state.s70 = state.s5 ^ state.s70;
		state.s81 = state.s50 | state.s70;
		state.s79 = state.s99 & ~state.s75;
		state.s79 = state.s51 ^ state.s79;
		state.s77 = state.s50 | state.s79;
		state.s79 = state.s50 | state.s79;
		state.s57 = state.s99 & state.s57;
		state.s57 = state.s50 | state.s57;
		// s100 to s108 hold fresh products of s99 and s84. For example, s105 = (s99 | s84) & ~s84
		// reduces to s99 & ~s84, and s101 = s84 & ~(s99 & s84) reduces to s84 & ~s99.
		state.s100 = state.s99 & state.s84;
		state.s101 = state.s84 & ~state.s100;
		state.s102 = state.s103 & state.s100;
		state.s104 = state.s99 | state.s84;
		state.s105 = state.s104 & ~state.s84;
		state.s106 = state.s99 & ~state.s84;
		state.s107 = state.s103 & state.s106;
		state.s108 = state.s103 & state.s106;
		state.s109 = state.s99 & ~state.s49;
		state.s109 = state.s1 ^ state.s109;
		state.s57 = state.s109 ^ state.s57;
		state.s81 = state.s109 ^ state.s81;
		// s109 = s11 ^ (s50 | (s1 ^ (s99 & ~s1))). The inner XOR reduces to s99 | s1: for a bit
		// with s1=1 it gives 1 ^ 0 = 1, and with s1=0 it gives s99.
		state.s109 = state.s99 & ~state.s1;
		state.s109 = state.s1 ^ state.s109;
		state.s109 = state.s50 | state.s109;
		state.s109 = state.s11 ^ state.s109;
		state.s11 = state.s99 & ~state.s49;
		state.s110 = state.s50 | state.s11;
		state.s110 = state.s70 ^ state.s110;
		state.s77 = state.s11 ^ state.s77;
		state.s11 = state.s99 & ~state.s5;
		state.s70 = state.s11 & ~state.s50;
		state.s70 = state.s69 ^ state.s70;
		state.s45 = state.s11 ^ state.s45;
		state.s11 = state.s99 & ~state.s51;
		state.s11 = state.s51 ^ state.s11;
		state.s11 = state.s11 & ~state.s50;
		state.s11 = state.s59 ^ state.s11;
		state.s59 = state.s99 & ~state.s75;
		state.s59 = state.s5 ^ state.s59;
		state.s79 = state.s59 ^ state.s79;
		state.s50 = state.s59 & ~state.s50;
		state.s50 = state.s9 ^ state.s50;
		state.s6 = state.s59 ^ state.s6;
		state.s1 = state.s99 & state.s1;
		state.s1 = state.s32 ^ state.s1;
		state.s48 = state.s1 ^ state.s48;
		state.s1 = state.s87 & ~state.s89;
		state.s32 = state.s1 & state.s90;
		state.s32 = state.s96 & state.s32;
		state.s32 = state.s14 ^ state.s32;
		state.s32 = state.s97 | state.s32;
		state.s14 = state.s87 & state.s88;
		state.s111 = state.s14 ^ state.s111;
		state.s111 = state.s111 & state.s90;
		state.s14 = state.s87 & ~state.s89;
		state.s14 = state.s12 ^ state.s14;
		state.s17 = state.s14 ^ state.s17;
		state.s17 = state.s96 & ~state.s17;
		state.s17 = state.s98 ^ state.s17;
		state.s17 = state.s97 & state.s17;
		state.s17 = state.s95 ^ state.s17;
		// s18 is updated only here, after all the masking that needed its entry value. The
		// combinations with s41 that follow read the new s18.
		state.s18 = state.s17 ^ state.s18;
		state.s17 = state.s41 ^ state.s18;
		state.s95 = state.s41 & state.s18;
		state.s98 = state.s41 & ~state.s18;
		state.s14 = state.s18 | state.s98;
		state.s14 = state.s14 & ~state.s53;
		state.s12 = state.s18 & ~state.s41;
		state.s59 = state.s18 & ~state.s12;
		state.s9 = state.s59 & ~state.s53;
		state.s5 = state.s53 | state.s59;
		state.s69 = state.s41 | state.s18;
		state.s112 = ~state.s18;
		state.s113 = state.s89 | state.s87;
		state.s113 = state.s3 ^ state.s113;
		state.s3 = state.s90 | state.s113;
		state.s3 = state.s1 ^ state.s3;
		state.s3 = state.s96 & state.s3;
		state.s3 = state.s91 ^ state.s3;
		state.s32 = state.s3 ^ state.s32;
		// s114 absorbs the s32 chain, and s32 then keeps its complement, ~s114.
		state.s114 = state.s32 ^ state.s114;
		state.s32 = ~state.s114;
		state.s111 = state.s113 ^ state.s111;
		state.s111 = state.s96 & state.s111;
		state.s92 = state.s113 ^ state.s92;
		state.s111 = state.s92 ^ state.s111;
		state.s111 = state.s111 & ~state.s97;
		state.s111 = state.s94 ^ state.s111;
		// s115 absorbs the s111 chain. Its combinations with s82 (AND, AND-NOT, XOR, OR and
		// complement) are stored for the s185 block.
		state.s115 = state.s111 ^ state.s115;
		state.s111 = state.s82 & ~state.s115;
		state.s94 = state.s111 & ~state.s47;
		state.s92 = state.s115 ^ state.s82;
		state.s113 = state.s115 & ~state.s82;
		state.s3 = state.s113 | state.s82;
		state.s91 = ~state.s115;
		state.s1 = state.s82 & state.s115;
		// s0 still holds s0 | s12 from the first stage. s7 holds the value rebuilt above. Both
		// feed s20, which s25 gates before s116 takes it in.
		state.s0 = state.s7 ^ state.s0;
		state.s20 = state.s0 ^ state.s20;
		state.s20 = state.s25 & state.s20;
		state.s20 = state.s24 ^ state.s20;
		// s116 absorbs the result. Through the s125 steps it acts as a selector against s117 to
		// s130, mostly as s116 & x or s116 & ~x.
		state.s116 = state.s20 ^ state.s116;
		state.s20 = state.s116 & ~state.s117;
		state.s20 = state.s118 ^ state.s20;
		state.s24 = state.s116 & ~state.s119;
		state.s24 = state.s120 ^ state.s24;
		state.s24 = state.s24 & ~state.s121;
		state.s24 = state.s122 ^ state.s24;
		state.s0 = state.s116 & ~state.s119;
		state.s0 = state.s119 ^ state.s0;
		state.s0 = state.s123 | state.s0;
		state.s7 = state.s116 & state.s118;
		state.s7 = state.s119 ^ state.s7;
		state.s124 = state.s116 & state.s125;
		state.s124 = state.s126 ^ state.s124;
		state.s127 = state.s124 ^ state.s127;
		state.s124 = state.s116 & ~state.s118;
		state.s124 = state.s120 ^ state.s124;
		state.s128 = state.s116 & state.s125;
		state.s0 = state.s128 ^ state.s0;
		state.s0 = state.s129 & state.s0;
		state.s128 = state.s116 & ~state.s130;
		state.s128 = state.s121 | state.s128;
		state.s128 = state.s7 ^ state.s128;
		state.s7 = state.s116 & ~state.s117;
		state.s7 = state.s126 ^ state.s7;
		state.s131 = state.s116 & state.s125;
		state.s131 = state.s117 ^ state.s131;
		state.s131 = state.s123 | state.s131;
		state.s132 = state.s116 & ~state.s132;
		state.s132 = state.s133 ^ state.s132;
		// s134 absorbs its term. A set of combinations of s134, s39, s40 and s41 follows, each
		// reusing an index freed earlier.
		state.s134 = state.s132 ^ state.s134;
		state.s132 = state.s134 & state.s40;
		state.s132 = state.s132 & ~state.s39;
		state.s132 = state.s40 ^ state.s132;
		state.s23 = state.s132 ^ state.s23;
		state.s133 = state.s40 & ~state.s134;
		state.s133 = state.s133 & ~state.s39;
		state.s133 = state.s40 ^ state.s133;
		state.s135 = state.s134 & ~state.s40;
		state.s136 = state.s135 & ~state.s39;
		state.s136 = state.s135 ^ state.s136;
		state.s37 = state.s136 ^ state.s37;
		state.s136 = state.s39 | state.s135;
		state.s136 = state.s40 ^ state.s136;
		state.s135 = state.s39 | state.s135;
		state.s137 = state.s134 | state.s40;
		state.s137 = state.s137 ^ state.s39;
		state.s137 = state.s137 & state.s41;
		state.s138 = state.s134 & ~state.s39;
		state.s138 = state.s40 ^ state.s138;
		state.s139 = state.s41 | state.s138;
		state.s139 = state.s132 ^ state.s139;
		state.s132 = state.s138 & ~state.s41;
		state.s132 = state.s40 ^ state.s132;
		state.s137 = state.s138 ^ state.s137;
		state.s138 = ~state.s134;
		state.s140 = state.s134 ^ state.s40;
		state.s13 = state.s140 ^ state.s13;
		state.s141 = state.s41 | state.s13;
		state.s141 = state.s135 ^ state.s141;
		state.s13 = state.s13 & ~state.s41;
		state.s135 = state.s39 | state.s140;
		state.s135 = state.s134 ^ state.s135;
		state.s142 = state.s41 | state.s135;
		state.s142 = state.s40 ^ state.s142;
		state.s135 = state.s41 | state.s135;
		state.s135 = state.s136 ^ state.s135;
		state.s136 = state.s39 | state.s140;
		state.s136 = state.s40 ^ state.s136;
		// s40 is overwritten only after every combination of its entry value with s134 and s39 has
		// been taken above.
		state.s40 = state.s136 & ~state.s41;
		state.s40 = state.s136 ^ state.s40;
		state.s136 = state.s140 ^ state.s39;
		state.s38 = state.s136 ^ state.s38;
		state.s136 = state.s140 & ~state.s39;
		state.s136 = state.s134 ^ state.s136;
		state.s13 = state.s136 ^ state.s13;
		state.s140 = state.s140 & state.s41;
		state.s140 = state.s4 ^ state.s140;
		state.s134 = state.s134 & ~state.s41;
		state.s134 = state.s133 ^ state.s134;
		state.s143 = state.s116 & ~state.s143;
		state.s143 = state.s144 ^ state.s143;
		// s145 absorbs its term. The block through the s96 update builds products of s145 with
		// s84, s39, s86, s103 and s104.
		state.s145 = state.s143 ^ state.s145;
		state.s143 = state.s103 & state.s145;
		state.s143 = state.s74 ^ state.s143;
		state.s144 = state.s84 & state.s145;
		state.s105 = state.s145 | state.s105;
		state.s105 = state.s93 ^ state.s105;
		state.s133 = state.s145 & ~state.s39;
		state.s4 = state.s133 ^ state.s84;
		state.s136 = state.s84 & state.s133;
		state.s136 = state.s133 ^ state.s136;
		state.s136 = state.s136 & state.s86;
		state.s133 = state.s104 & ~state.s145;
		state.s133 = state.s106 ^ state.s133;
		state.s146 = state.s145 | state.s101;
		state.s146 = state.s147 & ~state.s146;
		state.s100 = state.s100 ^ state.s145;
		state.s102 = state.s100 ^ state.s102;
		state.s102 = state.s147 & ~state.s102;
		state.s102 = state.s143 ^ state.s102;
		state.s143 = state.s145 | state.s104;
		state.s143 = state.s104 ^ state.s143;
		state.s107 = state.s143 ^ state.s107;
		state.s107 = state.s147 & state.s107;
		state.s100 = state.s145 | state.s39;
		state.s148 = state.s84 & ~state.s100;
		state.s148 = state.s100 ^ state.s148;
		state.s148 = state.s86 | state.s148;
		state.s136 = state.s100 ^ state.s136;
		state.s149 = state.s84 & state.s100;
		state.s150 = state.s86 | state.s100;
		state.s151 = state.s84 & state.s100;
		state.s151 = state.s39 ^ state.s151;
		state.s148 = state.s151 ^ state.s148;
		state.s148 = state.s148 & ~state.s114;
		state.s100 = state.s100 & ~state.s39;
		state.s151 = state.s93 & ~state.s145;
		state.s151 = state.s74 ^ state.s151;
		state.s152 = state.s103 & ~state.s151;
		state.s153 = state.s103 & state.s151;
		state.s154 = ~state.s145;
		state.s155 = state.s145 | state.s104;
		state.s155 = state.s101 ^ state.s155;
		state.s155 = state.s103 & state.s155;
		state.s155 = state.s105 ^ state.s155;
		state.s105 = state.s145 | state.s84;
		state.s105 = state.s104 ^ state.s105;
		state.s156 = state.s103 & ~state.s105;
		state.s157 = state.s39 & ~state.s145;
		state.s158 = state.s84 & state.s157;
		state.s158 = state.s158 & ~state.s86;
		state.s159 = state.s86 | state.s157;
		state.s159 = state.s4 ^ state.s159;
		state.s4 = state.s84 & state.s157;
		state.s157 = state.s157 & state.s86;
		state.s160 = state.s106 & ~state.s145;
		state.s160 = state.s147 & ~state.s160;
		state.s161 = state.s145 ^ state.s39;
		state.s162 = state.s161 & ~state.s86;
		state.s163 = state.s84 & ~state.s161;
		state.s163 = state.s39 ^ state.s163;
		state.s157 = state.s163 ^ state.s157;
		state.s157 = state.s114 | state.s157;
		state.s157 = state.s136 ^ state.s157;
		state.s4 = state.s161 ^ state.s4;
		state.s162 = state.s4 ^ state.s162;
		state.s162 = state.s162 & ~state.s114;
		state.s4 = state.s104 & ~state.s145;
		state.s4 = state.s74 ^ state.s4;
		state.s4 = state.s103 & state.s4;
		state.s4 = state.s151 ^ state.s4;
		state.s146 = state.s4 ^ state.s146;
		state.s146 = state.s75 | state.s146;
		state.s74 = state.s74 & ~state.s145;
		state.s153 = state.s74 ^ state.s153;
		state.s101 = state.s145 | state.s101;
		state.s101 = state.s84 ^ state.s101;
		state.s4 = state.s101 | state.s103;
		state.s4 = state.s151 ^ state.s4;
		state.s160 = state.s4 ^ state.s160;
		state.s146 = state.s160 ^ state.s146;
		state.s164 = state.s146 ^ state.s164;
		state.s152 = state.s101 ^ state.s152;
		state.s104 = state.s104 & ~state.s145;
		state.s104 = state.s84 ^ state.s104;
		state.s156 = state.s104 ^ state.s156;
		state.s104 = state.s104 & ~state.s103;
		state.s104 = state.s105 ^ state.s104;
		state.s107 = state.s104 ^ state.s107;
		state.s107 = state.s75 | state.s107;
		state.s104 = state.s145 & state.s39;
		state.s105 = state.s86 | state.s104;
		state.s105 = state.s83 ^ state.s105;
		state.s105 = state.s114 | state.s105;
		state.s149 = state.s104 ^ state.s149;
		state.s83 = state.s84 & state.s104;
		state.s101 = state.s114 | state.s83;
		state.s105 = state.s83 ^ state.s105;
		state.s83 = state.s84 & ~state.s104;
		state.s83 = state.s145 ^ state.s83;
		state.s83 = state.s83 & ~state.s86;
		state.s83 = state.s149 ^ state.s83;
		state.s149 = state.s84 & ~state.s104;
		state.s149 = state.s86 | state.s149;
		state.s149 = state.s161 ^ state.s149;
		state.s101 = state.s149 ^ state.s101;
		state.s144 = state.s104 ^ state.s144;
		state.s149 = state.s84 & ~state.s104;
		state.s149 = state.s39 ^ state.s149;
		state.s158 = state.s149 ^ state.s158;
		state.s158 = state.s158 & ~state.s114;
		state.s158 = state.s159 ^ state.s158;
		state.s104 = state.s39 & ~state.s104;
		state.s104 = state.s84 & ~state.s104;
		state.s104 = state.s100 ^ state.s104;
		state.s104 = state.s86 & ~state.s104;
		state.s100 = state.s84 & state.s145;
		state.s100 = state.s145 ^ state.s100;
		state.s100 = state.s100 & ~state.s86;
		state.s100 = state.s144 ^ state.s100;
		state.s144 = state.s84 & ~state.s145;
		state.s144 = state.s84 ^ state.s144;
		state.s39 = state.s144 & ~state.s103;
		state.s39 = state.s143 ^ state.s39;
		state.s39 = state.s147 & ~state.s39;
		state.s39 = state.s155 ^ state.s39;
		state.s107 = state.s39 ^ state.s107;
		// s119 still holds its entry value at this point. It becomes scratch further down, so this
		// XOR must stay above that rewrite.
		state.s107 = state.s107 ^ state.s119;
		state.s144 = state.s103 & state.s144;
		state.s144 = state.s133 ^ state.s144;
		state.s144 = state.s147 & state.s144;
		state.s144 = state.s156 ^ state.s144;
		state.s144 = state.s144 & ~state.s75;
		state.s144 = state.s102 ^ state.s144;
		// s165 takes in s144 and is then stored complemented. For a bit where s144 and the old
		// s165 are equal, the XOR gives 0 and the stored bit is 1.
		state.s165 = state.s144 ^ state.s165;
		state.s165 = ~state.s165;
		state.s93 = state.s93 & ~state.s145;
		state.s93 = state.s99 ^ state.s93;
		state.s108 = state.s93 ^ state.s108;
		state.s108 = state.s147 & ~state.s108;
		state.s108 = state.s152 ^ state.s108;
		state.s152 = state.s84 & state.s145;
		state.s152 = state.s161 ^ state.s152;
		state.s104 = state.s152 ^ state.s104;
		state.s148 = state.s104 ^ state.s148;
		state.s150 = state.s152 ^ state.s150;
		state.s150 = state.s150 & ~state.s114;
		state.s150 = state.s100 ^ state.s150;
		state.s86 = state.s152 & ~state.s86;
		state.s86 = state.s163 ^ state.s86;
		state.s86 = state.s114 | state.s86;
		state.s86 = state.s83 ^ state.s86;
		state.s145 = state.s106 ^ state.s145;
		state.s145 = state.s103 & ~state.s145;
		state.s145 = state.s74 ^ state.s145;
		state.s145 = state.s147 & state.s145;
		state.s145 = state.s153 ^ state.s145;
		state.s145 = state.s75 | state.s145;
		state.s145 = state.s108 ^ state.s145;
		// s96 absorbs s145. s145 is then reused as scratch in the s116 block below.
		state.s96 = state.s145 ^ state.s96;
		state.s118 = state.s116 & ~state.s118;
		state.s122 = state.s116 & ~state.s122;
		state.s122 = state.s166 ^ state.s122;
		state.s122 = state.s123 | state.s122;
		state.s122 = state.s124 ^ state.s122;
		state.s122 = state.s129 & ~state.s122;
		state.s124 = state.s116 & ~state.s166;
		state.s145 = state.s124 & ~state.s121;
		state.s145 = state.s116 ^ state.s145;
		state.s131 = state.s145 ^ state.s131;
		state.s131 = state.s129 & ~state.s131;
		state.s124 = state.s121 | state.s124;
		state.s120 = state.s116 & state.s120;
		state.s120 = state.s119 ^ state.s120;
		state.s120 = state.s120 & state.s121;
		state.s119 = state.s116 & ~state.s126;
		state.s119 = state.s166 ^ state.s119;
		state.s119 = state.s121 | state.s119;
		state.s119 = state.s20 ^ state.s119;
		state.s119 = state.s123 | state.s119;
		state.s119 = state.s128 ^ state.s119;
		state.s122 = state.s119 ^ state.s122;
		// s167 absorbs the s122 chain, and s122 keeps its complement. The new s167 gates the s176
		// terms below through ORs and AND-NOTs.
		state.s167 = state.s122 ^ state.s167;
		state.s122 = ~state.s167;
		state.s126 = state.s126 ^ state.s116;
		state.s124 = state.s126 ^ state.s124;
		state.s168 = state.s116 & ~state.s168;
		state.s168 = state.s169 ^ state.s168;
		// s170 absorbs its term and selects among the s67-stage results (s19, s30, s65, s55, s16,
		// s62, s15, s60). s18 then gates each selection.
		state.s170 = state.s168 ^ state.s170;
		state.s19 = state.s170 & ~state.s19;
		state.s19 = state.s61 ^ state.s19;
		state.s30 = state.s170 & ~state.s30;
		state.s30 = state.s63 ^ state.s30;
		state.s30 = state.s18 & state.s30;
		state.s65 = state.s170 & state.s65;
		state.s65 = state.s29 ^ state.s65;
		state.s30 = state.s65 ^ state.s30;
		// s171 is XOR-updated and then complemented, the same shape used for s173, s166, s33 and
		// s26.
		state.s171 = state.s30 ^ state.s171;
		state.s171 = ~state.s171;
		state.s55 = state.s170 & state.s55;
		state.s55 = state.s21 ^ state.s55;
		state.s16 = state.s170 & state.s16;
		state.s16 = state.s66 ^ state.s16;
		state.s16 = state.s18 & ~state.s16;
		state.s16 = state.s19 ^ state.s16;
		state.s172 = state.s16 ^ state.s172;
		state.s62 = state.s170 & ~state.s62;
		state.s62 = state.s64 ^ state.s62;
		state.s15 = state.s170 & ~state.s15;
		state.s15 = state.s34 ^ state.s15;
		state.s15 = state.s15 & state.s18;
		state.s15 = state.s62 ^ state.s15;
		state.s90 = state.s15 ^ state.s90;
		state.s60 = state.s170 & state.s60;
		state.s60 = state.s10 ^ state.s60;
		state.s60 = state.s18 & ~state.s60;
		state.s60 = state.s55 ^ state.s60;
		state.s173 = state.s60 ^ state.s173;
		state.s173 = ~state.s173;
		state.s174 = state.s116 & state.s174;
		state.s174 = state.s175 ^ state.s174;
		// s176 absorbs its term and selects among the s99-stage results. The gated outputs land in
		// s166, s33, s177 and s178.
		state.s176 = state.s174 ^ state.s176;
		state.s109 = state.s176 & ~state.s109;
		state.s109 = state.s110 ^ state.s109;
		state.s45 = state.s176 & state.s45;
		state.s45 = state.s50 ^ state.s45;
		state.s45 = state.s167 | state.s45;
		state.s77 = state.s176 & ~state.s77;
		state.s77 = state.s48 ^ state.s77;
		state.s77 = state.s77 & ~state.s167;
		state.s81 = state.s176 & ~state.s81;
		state.s81 = state.s6 ^ state.s81;
		state.s45 = state.s81 ^ state.s45;
		state.s166 = state.s45 ^ state.s166;
		state.s166 = ~state.s166;
		state.s22 = state.s176 & ~state.s22;
		state.s22 = state.s11 ^ state.s22;
		state.s70 = state.s176 & state.s70;
		state.s70 = state.s49 ^ state.s70;
		state.s70 = state.s167 | state.s70;
		state.s70 = state.s109 ^ state.s70;
		state.s33 = state.s70 ^ state.s33;
		state.s33 = ~state.s33;
		state.s68 = state.s176 & ~state.s68;
		state.s68 = state.s57 ^ state.s68;
		state.s77 = state.s68 ^ state.s77;
		state.s177 = state.s77 ^ state.s177;
		state.s52 = state.s176 & state.s52;
		state.s52 = state.s79 ^ state.s52;
		state.s52 = state.s167 | state.s52;
		state.s52 = state.s22 ^ state.s52;
		state.s178 = state.s52 ^ state.s178;
		state.s52 = state.s116 & ~state.s117;
		state.s52 = state.s117 ^ state.s52;
		state.s179 = state.s52 ^ state.s179;
		state.s179 = state.s179 & ~state.s123;
		state.s179 = state.s24 ^ state.s179;
		state.s179 = state.s129 & ~state.s179;
		state.s120 = state.s52 ^ state.s120;
		state.s120 = state.s123 | state.s120;
		state.s120 = state.s127 ^ state.s120;
		state.s179 = state.s120 ^ state.s179;
		// s25 is updated only here. Every earlier gating by s25 used its entry value, while the
		// combinations with s41, s69 and s18 below use the new one.
		state.s25 = state.s179 ^ state.s25;
		state.s179 = state.s41 ^ state.s25;
		state.s120 = state.s25 | state.s69;
		state.s120 = state.s17 ^ state.s120;
		state.s120 = state.s53 | state.s120;
		state.s127 = state.s25 | state.s18;
		state.s127 = state.s17 ^ state.s127;
		state.s9 = state.s127 ^ state.s9;
		state.s127 = state.s12 & ~state.s25;
		state.s14 = state.s127 ^ state.s14;
		state.s14 = state.s8 | state.s14;
		state.s24 = state.s25 | state.s12;
		state.s24 = state.s18 ^ state.s24;
		state.s117 = state.s17 & ~state.s25;
		state.s69 = state.s25 | state.s69;
		state.s69 = state.s41 ^ state.s69;
		state.s22 = state.s53 | state.s69;
		state.s76 = state.s69 ^ state.s76;
		state.s76 = state.s8 | state.s76;
		state.s167 = state.s95 & ~state.s25;
		state.s167 = state.s167 & ~state.s53;
		state.s167 = state.s8 | state.s167;
		state.s79 = state.s25 | state.s18;
		state.s79 = state.s59 ^ state.s79;
		state.s59 = state.s12 & ~state.s25;
		state.s59 = state.s12 ^ state.s59;
		state.s59 = state.s53 | state.s59;
		state.s77 = state.s18 & ~state.s25;
		state.s59 = state.s77 ^ state.s59;
		state.s77 = state.s25 | state.s18;
		state.s77 = state.s18 ^ state.s77;
		state.s77 = state.s77 & ~state.s53;
		state.s77 = state.s117 ^ state.s77;
		state.s117 = state.s98 & ~state.s25;
		state.s117 = state.s98 ^ state.s117;
		state.s68 = state.s53 | state.s117;
		state.s68 = state.s179 ^ state.s68;
		state.s179 = state.s41 & ~state.s25;
		state.s179 = state.s18 ^ state.s179;
		state.s120 = state.s179 ^ state.s120;
		state.s167 = state.s120 ^ state.s167;
		state.s179 = state.s53 & state.s179;
		state.s179 = state.s127 ^ state.s179;
		state.s76 = state.s179 ^ state.s76;
		state.s76 = state.s76 & ~state.s31;
		// s41 is overwritten only after its last read as a plain input. Later it keeps ~s25 rather
		// than its entry value.
		state.s41 = state.s25 | state.s41;
		state.s41 = state.s12 ^ state.s41;
		state.s22 = state.s41 ^ state.s22;
		state.s41 = state.s25 | state.s12;
		state.s41 = state.s41 & ~state.s53;
		state.s41 = state.s69 ^ state.s41;
		state.s41 = state.s8 | state.s41;
		state.s41 = state.s77 ^ state.s41;
		state.s76 = state.s41 ^ state.s76;
		// s76 takes in s116, the selector word updated earlier in this pass, and is then stored
		// complemented.
		state.s76 = state.s76 ^ state.s116;
		state.s76 = ~state.s76;
		state.s41 = ~state.s25;
		state.s77 = state.s12 & ~state.s25;
		state.s77 = state.s95 ^ state.s77;
		state.s95 = state.s53 | state.s77;
		state.s95 = state.s117 ^ state.s95;
		state.s95 = state.s95 & ~state.s8;
		state.s95 = state.s9 ^ state.s95;
		state.s77 = state.s77 & ~state.s53;
		state.s77 = state.s79 ^ state.s77;
		state.s77 = state.s77 & ~state.s8;
		state.s77 = state.s68 ^ state.s77;
		state.s68 = state.s98 & ~state.s25;
		state.s68 = state.s17 ^ state.s68;
		state.s80 = state.s68 ^ state.s80;
		state.s80 = state.s8 | state.s80;
		state.s80 = state.s59 ^ state.s80;
		state.s80 = state.s31 | state.s80;
		state.s80 = state.s95 ^ state.s80;
		// s87 is XOR-updated a second time in the same call. The s87 products computed above used
		// its first update, not this final value.
		state.s87 = state.s80 ^ state.s87;
		state.s53 = state.s68 & ~state.s53;
		state.s53 = state.s24 ^ state.s53;
		state.s14 = state.s53 ^ state.s14;
		state.s14 = state.s14 & ~state.s31;
		state.s14 = state.s77 ^ state.s14;
		// s2 is also XOR-updated a second time. The block that branched on s2 earlier saw its
		// intermediate value.
		state.s2 = state.s14 ^ state.s2;
		state.s12 = state.s25 | state.s12;
		state.s12 = state.s98 ^ state.s12;
		state.s5 = state.s12 ^ state.s5;
		state.s5 = state.s5 & ~state.s8;
		state.s5 = state.s22 ^ state.s5;
		state.s5 = state.s31 | state.s5;
		state.s5 = state.s167 ^ state.s5;
		// s26 receives its second update of the pass and is complemented. All the s26 masks above
		// used the intermediate value.
		state.s26 = state.s5 ^ state.s26;
		state.s26 = ~state.s26;
		state.s52 = state.s121 | state.s52;
		state.s52 = state.s52 & ~state.s123;
		state.s52 = state.s124 ^ state.s52;
		state.s131 = state.s52 ^ state.s131;
		// s180 absorbs the s131 chain and then selects among the s134/s39/s40 combinations, with
		// s8 acting as a mask on several results.
		state.s180 = state.s131 ^ state.s180;
		state.s162 = state.s180 | state.s162;
		state.s162 = state.s86 ^ state.s162;
		state.s181 = state.s162 ^ state.s181;
		state.s135 = state.s180 & ~state.s135;
		state.s135 = state.s23 ^ state.s135;
		state.s135 = state.s8 & ~state.s135;
		state.s139 = state.s180 & state.s139;
		state.s139 = state.s137 ^ state.s139;
		state.s139 = state.s139 & ~state.s8;
		state.s134 = state.s180 & state.s134;
		state.s134 = state.s8 | state.s134;
		state.s150 = state.s150 | state.s180;
		state.s150 = state.s148 ^ state.s150;
		state.s88 = state.s150 ^ state.s88;
		state.s40 = state.s180 & ~state.s40;
		state.s40 = state.s38 ^ state.s40;
		state.s139 = state.s40 ^ state.s139;
		state.s58 = state.s139 ^ state.s58;
		state.s58 = ~state.s58;
		state.s135 = state.s40 ^ state.s135;
		state.s135 = state.s135 ^ state.s123;
		state.s135 = ~state.s135;
		state.s141 = state.s180 & state.s141;
		state.s141 = state.s13 ^ state.s141;
		state.s134 = state.s141 ^ state.s134;
		state.s182 = state.s134 ^ state.s182;
		state.s157 = state.s157 & ~state.s180;
		state.s157 = state.s158 ^ state.s157;
		state.s183 = state.s157 ^ state.s183;
		state.s142 = state.s180 & ~state.s142;
		state.s142 = state.s37 ^ state.s142;
		// s8 is reused as scratch from here. Its last read as a mask is just above, and it ends up
		// as s132 ^ (s142 & ~s8), which is XORed into s184.
		state.s8 = state.s142 & ~state.s8;
		state.s132 = state.s180 & ~state.s132;
		state.s132 = state.s140 ^ state.s132;
		state.s8 = state.s132 ^ state.s8;
		state.s184 = state.s8 ^ state.s184;
		state.s105 = state.s105 & ~state.s180;
		state.s105 = state.s101 ^ state.s105;
		state.s105 = state.s105 ^ state.s121;
		state.s105 = ~state.s105;
		state.s125 = state.s116 & state.s125;
		state.s125 = state.s130 ^ state.s125;
		state.s130 = state.s125 & ~state.s121;
		state.s130 = state.s118 ^ state.s130;
		state.s123 = state.s130 & ~state.s123;
		state.s125 = state.s121 | state.s125;
		state.s125 = state.s7 ^ state.s125;
		state.s123 = state.s125 ^ state.s123;
		state.s0 = state.s123 ^ state.s0;
		// s185 absorbs its term. The final block combines it with s47, s78, s82, s115 and s46,
		// using the combinations kept from those stages.
		state.s185 = state.s0 ^ state.s185;
		state.s0 = state.s78 & ~state.s185;
		state.s1 = state.s1 & ~state.s185;
		state.s1 = state.s82 ^ state.s1;
		state.s1 = state.s1 & state.s47;
		state.s123 = state.s46 & state.s185;
		state.s125 = state.s123 & ~state.s47;
		state.s125 = state.s78 & state.s125;
		state.s125 = state.s67 & ~state.s125;
		state.s7 = state.s3 & ~state.s185;
		state.s7 = state.s82 ^ state.s7;
		state.s121 = state.s47 | state.s185;
		state.s130 = state.s121 & ~state.s78;
		state.s121 = state.s121 | state.s78;
		state.s118 = state.s82 & ~state.s185;
		state.s118 = state.s113 ^ state.s118;
		state.s118 = state.s47 & ~state.s118;
		state.s116 = state.s115 & ~state.s185;
		state.s116 = state.s82 ^ state.s116;
		state.s116 = state.s47 | state.s116;
		state.s116 = state.s92 ^ state.s116;
		state.s116 = state.s176 & ~state.s116;
		state.s101 = state.s185 | state.s82;
		state.s101 = state.s92 ^ state.s101;
		state.s8 = state.s101 & ~state.s47;
		state.s8 = state.s7 ^ state.s8;
		state.s1 = state.s101 ^ state.s1;
		state.s116 = state.s1 ^ state.s116;
		state.s1 = state.s46 & ~state.s185;
		state.s101 = state.s1 & ~state.s47;
		state.s101 = state.s123 ^ state.s101;
		state.s0 = state.s101 ^ state.s0;
		state.s101 = state.s78 & state.s1;
		state.s7 = state.s1 & ~state.s47;
		state.s72 = state.s7 ^ state.s72;
		state.s72 = state.s67 & state.s72;
		state.s72 = state.s130 ^ state.s72;
		state.s72 = state.s72 & ~state.s35;
		state.s1 = state.s1 ^ state.s47;
		state.s1 = state.s1 ^ state.s78;
		state.s130 = state.s185 | state.s92;
		state.s130 = state.s82 ^ state.s130;
		state.s7 = state.s185 | state.s82;
		state.s7 = state.s111 ^ state.s7;
		state.s7 = state.s7 & ~state.s47;
		state.s132 = state.s185 | state.s115;
		state.s132 = state.s82 ^ state.s132;
		state.s132 = state.s47 & ~state.s132;
		state.s132 = state.s92 ^ state.s132;
		state.s132 = state.s176 & state.s132;
		state.s140 = state.s185 & ~state.s47;
		state.s140 = state.s123 ^ state.s140;
		state.s111 = state.s111 & ~state.s185;
		state.s111 = state.s47 | state.s111;
		state.s111 = state.s130 ^ state.s111;
		state.s132 = state.s111 ^ state.s132;
		state.s92 = state.s185 | state.s92;
		state.s92 = state.s115 ^ state.s92;
		state.s7 = state.s92 ^ state.s7;
		state.s7 = state.s176 & state.s7;
		state.s7 = state.s8 ^ state.s7;
		// s51 selects between the two forms of s7: s186 takes in s116 ^ (s7 & s51), and s56 takes
		// in s116 ^ (s51 | s7). Where s51 is 0, the first term is s116 alone.
		state.s8 = state.s7 & state.s51;
		state.s8 = state.s116 ^ state.s8;
		state.s186 = state.s8 ^ state.s186;
		state.s7 = state.s51 | state.s7;
		state.s7 = state.s116 ^ state.s7;
		state.s56 = state.s7 ^ state.s56;
		// The last writes leave s118, s92 and s7 as functions of s185, s47, s176 and earlier
		// words, stored in the shared state like every other field.
		state.s118 = state.s92 ^ state.s118;
		state.s118 = state.s176 & ~state.s118;
		state.s92 = state.s47 | state.s185;
		state.s7 = ~state.s185;
	}
}
