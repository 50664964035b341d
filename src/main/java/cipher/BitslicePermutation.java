/*
 * Applies one fixed boolean circuit, written as straight-line bitwise code, to the integer fields
 * of a shared BitsliceState, so each bit position of those words is worked through as an
 * independent copy of the same circuit. The class keeps only the state reference it is built with,
 * and apply changes nothing but that object's fields, so other code sees its effect only through
 * the same state instance. Many fields act both as values carried in from earlier calls and as
 * scratch wires overwritten several times within one call, so the result holds only for the exact
 * order of statements listed. Some fields are refreshed by XOR with a newly built wire, which
 * folds that wire into the value they held on entry.
 */
package cipher;

/**
 * Evaluates one fixed stage of a bitsliced boolean circuit in place on the
 * shared state. Each line computes one wire from XOR, AND, OR and NOT of other
 * wires. The byte array arguments are not used by this stage.
 */
final class BitslicePermutation implements ByteStep {

	/**
	 * The one object this stage reads and writes; every wire named below is a field of it, so
	 * values left here are what later users of the same instance see. It is set only in the
	 * constructor shown, and apply never replaces it.
	 */
	private BitsliceState state;

	/**
	 * Keeps the given reference as is, with no copy and no null check; if null is passed,
	 * construction succeeds and the first field access in apply throws NullPointerException.
	 */
	BitslicePermutation(BitsliceState state) {
		this.state = state;
	}

	/**
	 * Runs the same sequence of operations whatever the field values are: no branches, loops or
	 * early exits, and neither array is dereferenced, so null arrays are accepted. Each statement
	 * reads whichever value its operands were last given above it, so moving a line changes the
	 * result even when it looks independent. Many field names differ only by case, such as spareDu
	 * and spareDU, spareFt and spareFT, spareEs and spareES, spareFa and spareFA; each pair is two
	 * separate fields.
	 */
	@Override
	public final void apply(byte[] input, byte[] output) {
		// spareFI holds spareDX AND NOT spareEn only long enough to be XORed into spareGn on the
		// next line, and is reassigned right after that, so the XOR into spareGn has to stay
		// between these two writes.
		this.state.spareFI = this.state.spareDX & ~this.state.spareEn;
		this.state.spareGn = this.state.spareFI ^ this.state.spareGn;
		// Leaves spareFI equal to spareFt XOR (spareEv OR spareEn) and keeps it untouched until it
		// is combined with the refreshed spareEf much further down. spareFt is read here with its
		// entry value, because its first reassignment comes only after that refresh.
		this.state.spareFI = this.state.spareEv | this.state.spareEn;
		this.state.spareFI = this.state.spareFt ^ this.state.spareFI;
		// spareFe = spareEn XOR spareDX is used by the next two lines and then only when it is
		// ORed with the refreshed spareEf further down, so nothing may write spareFe in between.
		this.state.spareFe = this.state.spareEn ^ this.state.spareDX;
		this.state.spareGf = this.state.spareFe ^ this.state.spareEv;
		this.state.spareET = this.state.spareFe & ~this.state.spareEv;
		this.state.spareGd = this.state.spareEn & this.state.spareDX;
		// These two lines reduce to spareGd AND spareEv: with spareGd = 1 and spareEv = 0 the
		// first line gives 1 and the XOR gives 1 ^ 1 = 0; with spareEv = 1 the first line gives 0
		// and the XOR leaves 1; with spareGd = 0 both give 0. spareGe holds this until spareEf
		// changes.
		this.state.spareGe = this.state.spareGd & ~this.state.spareEv;
		this.state.spareGe = this.state.spareGd ^ this.state.spareGe;
		// The same spareEv OR spareGd is computed twice: spareGx gets it XORed with the entry
		// spareFt, spareFC keeps the bare OR, and each copy is changed on its own after spareEf is
		// refreshed.
		this.state.spareGx = this.state.spareEv | this.state.spareGd;
		this.state.spareGx = this.state.spareFt ^ this.state.spareGx;
		this.state.spareFC = this.state.spareEv | this.state.spareGd;
		// Since spareGd is spareEn AND spareDX, this gives spareDX AND NOT spareEn, the value
		// spareFI briefly held at the start; for spareDX = 1 and spareEn = 1, spareGd = 1 and the
		// result is 0. spareFu keeps it until the spareFo chain reads it.
		this.state.spareFu = this.state.spareDX & ~this.state.spareGd;
		this.state.spareEJ = this.state.spareEv | this.state.spareFu;
		this.state.spareEJ = this.state.spareFt ^ this.state.spareEJ;
		// spareGC and spareFT each start from the same spareGd AND NOT spareEv and XOR in a
		// different input, spareEn and spareDX; both are held for use after spareEf is refreshed.
		this.state.spareGC = this.state.spareGd & ~this.state.spareEv;
		this.state.spareGC = this.state.spareEn ^ this.state.spareGC;
		this.state.spareFT = this.state.spareGd & ~this.state.spareEv;
		this.state.spareFT = this.state.spareDX ^ this.state.spareFT;
		// spareEY and, two lines down, spareEO are read before this method writes them, so they
		// start from the values carried into the call. The chain forms spareFp XOR (spareEY AND
		// NOT spareEc), XORs in a second term masked by spareEs, and folds the sum into spareDB.
		this.state.spareEY = this.state.spareEY & ~this.state.spareEc;
		this.state.spareEY = this.state.spareFp ^ this.state.spareEY;
		this.state.spareEO = this.state.spareEc | this.state.spareEO;
		this.state.spareEO = this.state.spareFq ^ this.state.spareEO;
		this.state.spareEO = this.state.spareEs & ~this.state.spareEO;
		this.state.spareEO = this.state.spareEY ^ this.state.spareEO;
		this.state.spareDB = this.state.spareEO ^ this.state.spareDB;
		// A cascade of XORs: the new wire spareDw XOR (spareDU AND spareEc) goes into spareFX,
		// that result into spareEP, then spareFb, then spareDT. So spareDT changes by the XOR of
		// the wire and the incoming spareFX, spareEP and spareFb; with bits 1, 0, 1, 0 it changes
		// by 1 ^ 0 ^ 1 ^ 0 = 0. The three middle fields are overwritten right after, so only
		// spareDT keeps the effect.
		this.state.spareEO = this.state.spareDU & this.state.spareEc;
		this.state.spareEO = this.state.spareDw ^ this.state.spareEO;
		this.state.spareFX = this.state.spareEO ^ this.state.spareFX;
		this.state.spareEP = this.state.spareFX ^ this.state.spareEP;
		this.state.spareFb = this.state.spareEP ^ this.state.spareFb;
		this.state.spareDT = this.state.spareFb ^ this.state.spareDT;
		// From the updated spareDT and spareDL: spareFb = spareDL AND NOT spareDT, spareEP =
		// spareDT OR spareDL, and spareFX, after the XOR with spareDL, becomes spareDT AND NOT
		// spareDL (for spareDT = 1, spareDL = 1 the OR is 1 and 1 ^ 1 = 0), then masked by spareEb
		// and by NOT spareDD.
		this.state.spareFb = this.state.spareDL & ~this.state.spareDT;
		this.state.spareEP = this.state.spareDT | this.state.spareDL;
		this.state.spareFX = this.state.spareDT | this.state.spareDL;
		this.state.spareFX = this.state.spareDL ^ this.state.spareFX;
		this.state.spareFX = this.state.spareEb & ~this.state.spareFX;
		this.state.spareFX = this.state.spareFX & ~this.state.spareDD;
		this.state.spareFw = this.state.spareDT | this.state.spareFw;
		// Same cascade shape: the wire from spareGt and the incoming spareFH goes into spareFW and
		// then into spareEz, and spareFW is overwritten on the next line, so spareEz keeps the
		// change. Reads of spareEz up to its second update see this value.
		this.state.spareFH = this.state.spareFH & ~this.state.spareEc;
		this.state.spareFH = this.state.spareGt ^ this.state.spareFH;
		this.state.spareFW = this.state.spareFH ^ this.state.spareFW;
		this.state.spareEz = this.state.spareFW ^ this.state.spareEz;
		// spareFW is now spareEz AND spareEj from the just-updated spareEz. spareGl ends as
		// spareEz XOR ((incoming spareGl XOR spareFW) OR spareDx).
		this.state.spareFW = this.state.spareEz & this.state.spareEj;
		this.state.spareGl = this.state.spareFW ^ this.state.spareGl;
		this.state.spareGl = this.state.spareGl | this.state.spareDx;
		this.state.spareGl = this.state.spareEz ^ this.state.spareGl;
		// These two lines give spareFW AND NOT spareEb: if spareEb = 1 the AND equals spareFW and
		// the XOR clears it; if spareEb = 0 the AND is 0 and spareFW passes through.
		this.state.spareFH = this.state.spareEb & this.state.spareFW;
		this.state.spareFH = this.state.spareFW ^ this.state.spareFH;
		this.state.spareFs = this.state.spareFH ^ this.state.spareFs;
		this.state.spareFs = this.state.spareDT | this.state.spareFs;
		// With spareFW = spareEz AND spareEj, this is spareEj AND NOT spareEz. spareGt and spareEO
		// both take spareEb AND NOT it; spareEO is then masked into spareDx AND NOT that and waits
		// to be combined with spareEI, and spareFq below equals spareEb AND this spareFH.
		this.state.spareFH = this.state.spareEj & ~this.state.spareFW;
		this.state.spareGt = this.state.spareEb & ~this.state.spareFH;
		this.state.spareEO = this.state.spareEb & ~this.state.spareFH;
		this.state.spareEO = this.state.spareDx & ~this.state.spareEO;
		this.state.spareEY = this.state.spareFH ^ this.state.spareEb;
		this.state.spareFq = this.state.spareEj & ~this.state.spareEz;
		this.state.spareFq = this.state.spareEb & this.state.spareFq;
		this.state.spareFp = this.state.spareDx & ~this.state.spareFq;
		// After spareFJ absorbs spareEz, the next three lines reduce to (spareDT OR spareDx) AND
		// NOT spareFJ: when spareFJ = 1 the OR contains it and the XOR clears the bit; when
		// spareFJ = 0 the XOR leaves spareDT OR spareDx. spareEQ then waits to be XORed with
		// spareFO below.
		this.state.spareFJ = this.state.spareEz ^ this.state.spareFJ;
		this.state.spareEQ = this.state.spareFJ | this.state.spareDx;
		this.state.spareEQ = this.state.spareDT | this.state.spareEQ;
		this.state.spareEQ = this.state.spareFJ ^ this.state.spareEQ;
		this.state.spareEQ = this.state.spareEr | this.state.spareEQ;
		// spareFJ is reused for spareEb AND spareEz once its earlier value has been consumed by
		// spareEQ; spareEy keeps the part outside spareDx.
		this.state.spareFJ = this.state.spareEb & this.state.spareEz;
		this.state.spareEy = this.state.spareFJ & ~this.state.spareDx;
		// spareEz AND NOT spareEj is folded into spareGs, and the updated spareGs, not the raw
		// wire, is ANDed with spareDx; spareGs keeps this value for the spareGt chain below.
		this.state.spareFO = this.state.spareEz & ~this.state.spareEj;
		this.state.spareGs = this.state.spareFO ^ this.state.spareGs;
		this.state.spareFO = this.state.spareDx & this.state.spareGs;
		this.state.spareFO = this.state.spareDT | this.state.spareFO;
		// spareGc = spareEz OR spareEj is XORed into spareEI, that result into spareEO, and that
		// into spareFs, another cascade. spareGc itself is read again for spareFp and in the
		// spareFO chain; spareEI is reset a few statements on.
		this.state.spareGc = this.state.spareEz | this.state.spareEj;
		this.state.spareEI = this.state.spareGc ^ this.state.spareEI;
		this.state.spareEO = this.state.spareEI ^ this.state.spareEO;
		this.state.spareFs = this.state.spareEO ^ this.state.spareFs;
		this.state.spareFp = this.state.spareGc ^ this.state.spareFp;
		this.state.spareFp = this.state.spareFp & ~this.state.spareDT;
		// spareEI is reassigned to spareEz XOR spareEj only after its accumulated value has
		// reached spareEO and spareFs; every later read of spareEI in this method sees this XOR.
		this.state.spareEO = this.state.spareDx & ~this.state.spareEz;
		this.state.spareEI = this.state.spareEz ^ this.state.spareEj;
		// Builds one wire by alternating masks and XORs: AND with spareEI, XOR spareFH, AND-NOT
		// into spareDx, XOR spareFJ, clear where spareDT is set, XOR spareEy, OR spareEr, XOR
		// spareFs. Each step uses the previous spareEX, so the eight lines form one expression;
		// the result is folded into spareFv, which is read as a mask further down.
		this.state.spareEX = this.state.spareEb & this.state.spareEI;
		this.state.spareEX = this.state.spareFH ^ this.state.spareEX;
		this.state.spareEX = this.state.spareDx & ~this.state.spareEX;
		this.state.spareEX = this.state.spareFJ ^ this.state.spareEX;
		this.state.spareEX = this.state.spareEX & ~this.state.spareDT;
		this.state.spareEX = this.state.spareEy ^ this.state.spareEX;
		this.state.spareEX = this.state.spareEr | this.state.spareEX;
		this.state.spareEX = this.state.spareFs ^ this.state.spareEX;
		this.state.spareFv = this.state.spareEX ^ this.state.spareFv;
		// spareGh becomes its incoming value XOR spareEI XOR spareDx and is held until the spareFO
		// chain below XORs it in.
		this.state.spareGh = this.state.spareEI ^ this.state.spareGh;
		this.state.spareGh = this.state.spareGh ^ this.state.spareDx;
		// spareGt, which held spareEb AND NOT spareFH, is reused three times in a row: each pass
		// builds a different wire from spareEI, spareDx and spareEY and spends it at once on
		// spareFw, spareFp and then spareFO, so each block must finish before spareGt is
		// reassigned.
		this.state.spareGt = this.state.spareEI ^ this.state.spareGt;
		this.state.spareGt = this.state.spareGt & ~this.state.spareDx;
		this.state.spareGt = this.state.spareEY ^ this.state.spareGt;
		this.state.spareFw = this.state.spareGt ^ this.state.spareFw;
		this.state.spareGt = this.state.spareDx & this.state.spareEI;
		this.state.spareGt = this.state.spareEY ^ this.state.spareGt;
		this.state.spareFp = this.state.spareGt ^ this.state.spareFp;
		this.state.spareGt = this.state.spareEb & this.state.spareEI;
		this.state.spareGt = this.state.spareFW ^ this.state.spareGt;
		this.state.spareGt = this.state.spareGt | this.state.spareDx;
		this.state.spareGt = this.state.spareGs ^ this.state.spareGt;
		this.state.spareFO = this.state.spareGt ^ this.state.spareFO;
		// spareFO here combines the spareGt wire with spareDT OR (spareDx AND spareGs) from above;
		// it is cleared where spareEr is set, XORed with spareFw, and folded into spareDu
		// (lower-case u).
		this.state.spareFO = this.state.spareFO & ~this.state.spareEr;
		this.state.spareFO = this.state.spareFw ^ this.state.spareFO;
		this.state.spareDu = this.state.spareFO ^ this.state.spareDu;
		// spareFO is rebuilt since its previous value is already in spareDu. The result goes into
		// spareEQ, which has held its value since the OR with spareEr above, and spareEQ is folded
		// into spareDI.
		this.state.spareFO = this.state.spareEb & ~this.state.spareEI;
		this.state.spareFO = this.state.spareGc ^ this.state.spareFO;
		this.state.spareFO = this.state.spareFO | this.state.spareDx;
		this.state.spareFO = this.state.spareFq ^ this.state.spareFO;
		this.state.spareFO = this.state.spareFO & ~this.state.spareDT;
		this.state.spareFO = this.state.spareGh ^ this.state.spareFO;
		this.state.spareEQ = this.state.spareFO ^ this.state.spareEQ;
		this.state.spareDI = this.state.spareEQ ^ this.state.spareDI;
		// spareGi absorbs spareEI and then spareEO, which still holds spareDx AND NOT spareEz; the
		// chain ends by folding spareEO into spareEe, which the rest of the method reads
		// repeatedly as a mask.
		this.state.spareGi = this.state.spareEI ^ this.state.spareGi;
		this.state.spareEO = this.state.spareGi ^ this.state.spareEO;
		this.state.spareEO = this.state.spareDT | this.state.spareEO;
		this.state.spareEO = this.state.spareGl ^ this.state.spareEO;
		this.state.spareEO = this.state.spareEO | this.state.spareEr;
		this.state.spareEO = this.state.spareFp ^ this.state.spareEO;
		this.state.spareEe = this.state.spareEO ^ this.state.spareEe;
		// spareEO is set to spareDA OR spareEe and is not written again until spareEB is XORed
		// into it in the spareEm block, so that later result depends on nothing writing spareEO in
		// between.
		this.state.spareEO = this.state.spareDA | this.state.spareEe;
		// spareEq is refreshed, and the following lines combine it with the incoming spareEM,
		// spareGo, spareFV and spareFj: spareEM by AND, the others by AND NOT of their own old
		// value, so each old bit decides which bits of the new spareEq pass. spareFc then masks
		// spareGo and is ORed into spareFj.
		this.state.spareEB = this.state.spareFU | this.state.spareEB;
		this.state.spareEB = this.state.spareDM ^ this.state.spareEB;
		this.state.spareEq = this.state.spareEB ^ this.state.spareEq;
		this.state.spareEM = this.state.spareEM & this.state.spareEq;
		this.state.spareEM = this.state.spareFN ^ this.state.spareEM;
		this.state.spareGo = this.state.spareEq & ~this.state.spareGo;
		this.state.spareGo = this.state.spareFM ^ this.state.spareGo;
		this.state.spareGo = this.state.spareGo & ~this.state.spareFc;
		this.state.spareFV = this.state.spareEq & ~this.state.spareFV;
		this.state.spareFV = this.state.spareGr ^ this.state.spareFV;
		this.state.spareFj = this.state.spareEq & ~this.state.spareFj;
		this.state.spareFj = this.state.spareFE ^ this.state.spareFj;
		this.state.spareFj = this.state.spareFc | this.state.spareFj;
		this.state.spareFj = this.state.spareEM ^ this.state.spareFj;
		// spareEf is updated here, and from this point the wires saved near the top (spareFI,
		// spareGe, spareFC, spareGx, spareFe and others) are combined with this new value. spareEf
		// is updated once more further down; reads between the two updates see the value set here.
		this.state.spareEf = this.state.spareFj ^ this.state.spareEf;
		// spareFj is reused as scratch now that its previous value is in spareEf; spareFt still
		// holds its entry value on this line.
		this.state.spareFj = this.state.spareEf | this.state.spareFt;
		this.state.spareFj = this.state.spareGv ^ this.state.spareFj;
		this.state.spareFj = this.state.spareDB & ~this.state.spareFj;
		this.state.spareGf = this.state.spareGf ^ this.state.spareEf;
		// spareGk is read here and twice more below with its entry value; it is only rewritten
		// after those reads. The pair after spareEM = spareGv AND spareDB reduces to spareGv AND
		// NOT spareDB, which spareED then masks by AND NOT.
		this.state.spareGv = this.state.spareEf & ~this.state.spareGk;
		this.state.spareGv = this.state.spareGe ^ this.state.spareGv;
		this.state.spareEM = this.state.spareGv & this.state.spareDB;
		this.state.spareEM = this.state.spareGv ^ this.state.spareEM;
		this.state.spareEM = this.state.spareED & ~this.state.spareEM;
		this.state.spareFC = this.state.spareEf | this.state.spareFC;
		this.state.spareFC = this.state.spareET ^ this.state.spareFC;
		this.state.spareFC = this.state.spareDB & this.state.spareFC;
		// spareGx from the top is cleared where the new spareEf is set and XORed with spareFf,
		// while spareFI from the top becomes spareEf AND NOT its old value; the two meet in
		// spareGx, which waits for the spareGd chain that feeds spareDK.
		this.state.spareGx = this.state.spareGx & ~this.state.spareEf;
		this.state.spareGx = this.state.spareFf ^ this.state.spareGx;
		this.state.spareGx = this.state.spareDB & ~this.state.spareGx;
		this.state.spareFI = this.state.spareEf & ~this.state.spareFI;
		this.state.spareFI = this.state.spareGk ^ this.state.spareFI;
		this.state.spareGx = this.state.spareFI ^ this.state.spareGx;
		this.state.spareGw = this.state.spareGw & ~this.state.spareEf;
		this.state.spareGw = this.state.spareEv ^ this.state.spareGw;
		this.state.spareFj = this.state.spareGw ^ this.state.spareFj;
		this.state.spareFj = this.state.spareED & this.state.spareFj;
		// spareGe, which held spareGd AND spareEv, goes through the same clear-by-spareEf, XOR,
		// mask-with-spareDB pattern, then meets the spareGw branch in spareFj; the sum is folded
		// into spareDw.
		this.state.spareGe = this.state.spareGe & ~this.state.spareEf;
		this.state.spareGe = this.state.spareGd ^ this.state.spareGe;
		this.state.spareGe = this.state.spareDB & ~this.state.spareGe;
		this.state.spareGe = this.state.spareGf ^ this.state.spareGe;
		this.state.spareFj = this.state.spareGe ^ this.state.spareFj;
		this.state.spareDw = this.state.spareFj ^ this.state.spareDw;
		// Four fields take spareFZ OR spareDw (spareFI with the operands swapped, the same value),
		// and each copy is later changed on its own: spareGw is masked by the finished spareGn,
		// spareGe and spareFj are XORed with other wires much further down. The XOR then turns
		// spareFI into spareDw AND NOT spareFZ: for spareFZ = 1 the OR is 1 and 1 ^ 1 = 0; for
		// spareFZ = 0 and spareDw = 1 it is 1.
		this.state.spareFj = this.state.spareFZ | this.state.spareDw;
		this.state.spareGe = this.state.spareFZ | this.state.spareDw;
		this.state.spareGf = this.state.spareFZ & ~this.state.spareDw;
		this.state.spareGw = this.state.spareFZ | this.state.spareDw;
		this.state.spareFI = this.state.spareDw | this.state.spareFZ;
		this.state.spareFI = this.state.spareFZ ^ this.state.spareFI;
		// spareFt gets its first rewrite only here, after all reads of its entry value. spareEJ,
		// which held entry spareFt XOR (spareEv OR spareFu), is ORed with spareEf, XORed with
		// spareGk and folded into spareFC before being reused.
		this.state.spareFt = this.state.spareEf | this.state.spareFt;
		this.state.spareFt = this.state.spareGn ^ this.state.spareFt;
		this.state.spareEJ = this.state.spareEf | this.state.spareEJ;
		this.state.spareEJ = this.state.spareGk ^ this.state.spareEJ;
		this.state.spareFC = this.state.spareEJ ^ this.state.spareFC;
		// spareEJ is reused for spareDP AND NOT spareEf and held until it meets spareFf in the
		// spareGC chain below.
		this.state.spareEJ = this.state.spareDP & ~this.state.spareEf;
		// Last use of spareGk's entry value: it is cleared where spareEf is set and XORed with
		// spareGC, which still holds spareEn XOR (spareGd AND NOT spareEv) from the top.
		this.state.spareGk = this.state.spareGk & ~this.state.spareEf;
		this.state.spareGk = this.state.spareGC ^ this.state.spareGk;
		// spareGn and spareFf both get spareDP AND (spareEf OR spareDz); clearing spareDz from
		// spareGC then leaves spareEf AND NOT spareDz (spareEf = 1, spareDz = 1 gives 0), and
		// spareGn becomes spareDX AND NOT (that XOR its own value).
		this.state.spareGC = this.state.spareEf | this.state.spareDz;
		this.state.spareGn = this.state.spareDP & this.state.spareGC;
		this.state.spareFf = this.state.spareDP & this.state.spareGC;
		this.state.spareGC = this.state.spareGC & ~this.state.spareDz;
		this.state.spareGn = this.state.spareGC ^ this.state.spareGn;
		this.state.spareGn = this.state.spareDX & ~this.state.spareGn;
		// Three minterms of spareDP, spareEf and spareDz: spareGC = spareDP AND NOT spareEf,
		// spareGv = spareDP AND spareEf, spareFE = spareDz AND NOT spareEf. spareFf, still spareDP
		// AND (spareEf OR spareDz), is XORed with spareFE and folded into spareFr before spareFa
		// masks it.
		this.state.spareGC = this.state.spareDP & ~this.state.spareEf;
		this.state.spareGv = this.state.spareDP & this.state.spareEf;
		this.state.spareFE = this.state.spareDz & ~this.state.spareEf;
		this.state.spareFf = this.state.spareFE ^ this.state.spareFf;
		this.state.spareFr = this.state.spareFf ^ this.state.spareFr;
		this.state.spareFr = this.state.spareFa & this.state.spareFr;
		// These two lines give spareDz AND (spareEf OR NOT spareDP): for spareDz = 1, spareDP = 1,
		// spareEf = 0 the AND is 1 and the XOR gives 0.
		this.state.spareFE = this.state.spareDP & this.state.spareFE;
		this.state.spareFE = this.state.spareDz ^ this.state.spareFE;
		this.state.spareFf = this.state.spareEf & this.state.spareDz;
		this.state.spareGv = this.state.spareFf ^ this.state.spareGv;
		this.state.spareGv = this.state.spareDX & ~this.state.spareGv;
		this.state.spareGv = this.state.spareFE ^ this.state.spareGv;
		// spareFK XOR (spareDX AND NOT (spareDP AND spareFf)) is folded into spareFr; then spareGr
		// takes spareFr OR spareFL before spareFr becomes spareFL AND spareFr. The OR must read
		// spareFr first, or it would see the masked value.
		this.state.spareGr = this.state.spareDP & this.state.spareFf;
		this.state.spareGr = this.state.spareDX & ~this.state.spareGr;
		this.state.spareGr = this.state.spareFK ^ this.state.spareGr;
		this.state.spareFr = this.state.spareGr ^ this.state.spareFr;
		this.state.spareGr = this.state.spareFr | this.state.spareFL;
		this.state.spareFr = this.state.spareFL & this.state.spareFr;
		// spareFK and spareFM start from the same spareDP AND NOT spareFf; spareFK stays masked by
		// spareDX until it meets spareFf near the end of this block, while spareFM is XORed with
		// spareEf and folded into spareFm.
		this.state.spareFK = this.state.spareDP & ~this.state.spareFf;
		this.state.spareFK = this.state.spareDX & ~this.state.spareFK;
		this.state.spareFM = this.state.spareDP & ~this.state.spareFf;
		this.state.spareFM = this.state.spareEf ^ this.state.spareFM;
		this.state.spareFm = this.state.spareFM ^ this.state.spareFm;
		this.state.spareFm = this.state.spareFa & ~this.state.spareFm;
		// spareGC gains spareFf and is used twice with spareDX: first for a new spareFM, then
		// masked itself. spareFf becomes spareDz AND NOT spareFf, passes through spareEJ, and
		// spareGC ends as spareGv XOR (spareFa AND NOT (spareEJ XOR spareGC)).
		this.state.spareGC = this.state.spareFf ^ this.state.spareGC;
		this.state.spareFM = this.state.spareDX & this.state.spareGC;
		this.state.spareFM = this.state.spareFE ^ this.state.spareFM;
		this.state.spareFM = this.state.spareFa & ~this.state.spareFM;
		this.state.spareGC = this.state.spareDX & this.state.spareGC;
		this.state.spareFf = this.state.spareDz & ~this.state.spareFf;
		this.state.spareEJ = this.state.spareFf ^ this.state.spareEJ;
		this.state.spareGC = this.state.spareEJ ^ this.state.spareGC;
		this.state.spareGC = this.state.spareFa & ~this.state.spareGC;
		this.state.spareGC = this.state.spareGv ^ this.state.spareGC;
		// spareFf takes two more steps and is XORed into spareGn, which carries into spareFm;
		// spareGn is then rebuilt as spareGC XOR (spareFm OR spareFL) XOR spareEq. As with
		// spareFr, the OR reads spareFm before spareFm is masked by spareFL.
		this.state.spareFf = this.state.spareDP & ~this.state.spareFf;
		this.state.spareFf = this.state.spareEf ^ this.state.spareFf;
		this.state.spareGn = this.state.spareFf ^ this.state.spareGn;
		this.state.spareFm = this.state.spareGn ^ this.state.spareFm;
		this.state.spareGn = this.state.spareFm | this.state.spareFL;
		this.state.spareGn = this.state.spareGC ^ this.state.spareGn;
		this.state.spareGn = this.state.spareGn ^ this.state.spareEq;
		// spareGw, still spareFZ OR spareDw, becomes the finished spareGn AND NOT it.
		this.state.spareGw = this.state.spareGn & ~this.state.spareGw;
		this.state.spareFm = this.state.spareFL & this.state.spareFm;
		this.state.spareFm = this.state.spareGC ^ this.state.spareFm;
		// spareEc is refreshed with spareGC XOR (spareFL AND spareFm); spareFm is then reused for
		// spareFI AND NOT the new spareEc, where spareFI is spareDw AND NOT spareFZ.
		this.state.spareEc = this.state.spareFm ^ this.state.spareEc;
		this.state.spareFm = this.state.spareFI & ~this.state.spareEc;
		// spareFK and spareFM are combined and sent two ways: with spareFr into spareEu, and with
		// spareGr into spareEE. spareGr here is spareFr OR spareFL, so spareEu and spareEE receive
		// different corrections of the same spareFM.
		this.state.spareFK = this.state.spareFf ^ this.state.spareFK;
		this.state.spareFM = this.state.spareFK ^ this.state.spareFM;
		this.state.spareFr = this.state.spareFM ^ this.state.spareFr;
		this.state.spareEu = this.state.spareFr ^ this.state.spareEu;
		this.state.spareGr = this.state.spareFM ^ this.state.spareGr;
		this.state.spareEE = this.state.spareGr ^ this.state.spareEE;
		// These two lines reduce to spareDu OR spareEE: when spareDu = 1 the AND-NOT is 0 and the
		// XOR gives 1; when spareDu = 0 the XOR passes spareEE through. spareFM takes the AND of
		// the same pair.
		this.state.spareGr = this.state.spareEE & ~this.state.spareDu;
		this.state.spareGr = this.state.spareDu ^ this.state.spareGr;
		this.state.spareFM = this.state.spareEE & this.state.spareDu;
		// spareFe, untouched since the top, meets the refreshed spareEf; the chain through
		// spareFT, spareDB and spareGk ends in spareEM, which carries the spareED-masked term from
		// above, and that sum is folded into spareDQ.
		this.state.spareFe = this.state.spareEf | this.state.spareFe;
		this.state.spareFe = this.state.spareFT ^ this.state.spareFe;
		this.state.spareFe = this.state.spareDB & ~this.state.spareFe;
		this.state.spareFe = this.state.spareGk ^ this.state.spareFe;
		this.state.spareEM = this.state.spareFe ^ this.state.spareEM;
		this.state.spareDQ = this.state.spareEM ^ this.state.spareDQ;
		// spareFo starts from its incoming value ORed with spareEf; spareET and spareFu, both
		// prepared at the top, enter here, and the result is folded into spareDy.
		this.state.spareFo = this.state.spareEf | this.state.spareFo;
		this.state.spareFo = this.state.spareET ^ this.state.spareFo;
		this.state.spareFo = this.state.spareDB & ~this.state.spareFo;
		this.state.spareFo = this.state.spareFu ^ this.state.spareFo;
		this.state.spareFo = this.state.spareED & ~this.state.spareFo;
		this.state.spareFo = this.state.spareFC ^ this.state.spareFo;
		this.state.spareDy = this.state.spareFo ^ this.state.spareDy;
		// Wires from the new spareDy and spareDO: spareFC = spareDO AND NOT (spareDy AND spareDO)
		// is spareDO AND NOT spareDy, the same as spareEM below; spareFr = (spareDO OR spareDy)
		// AND NOT spareDO is spareDy AND NOT spareDO, the same as spareFu. For spareDy = 1,
		// spareDO = 0: spareFo = 0, spareFC = 0, spareFu = 1, spareFr = 1.
		this.state.spareFo = this.state.spareDy & this.state.spareDO;
		this.state.spareFC = this.state.spareDO & ~this.state.spareFo;
		this.state.spareFu = this.state.spareDy & ~this.state.spareDO;
		this.state.spareET = this.state.spareFu & ~this.state.spareEe;
		this.state.spareEM = this.state.spareDO & ~this.state.spareDy;
		this.state.spareFe = this.state.spareEe & this.state.spareEM;
		this.state.spareGk = this.state.spareDy ^ this.state.spareDO;
		this.state.spareFT = this.state.spareDO | this.state.spareDy;
		this.state.spareFr = this.state.spareFT & ~this.state.spareDO;
		// spareGd, which held spareEn AND spareDX, is widened with spareEf and run through
		// spareFD, spareDB, spareFt and spareED before spareGx is XORed in; the result is folded
		// into spareDK.
		this.state.spareGd = this.state.spareEf | this.state.spareGd;
		this.state.spareGd = this.state.spareFD ^ this.state.spareGd;
		this.state.spareGd = this.state.spareGd & this.state.spareDB;
		this.state.spareGd = this.state.spareFt ^ this.state.spareGd;
		this.state.spareGd = this.state.spareGd & this.state.spareED;
		this.state.spareGd = this.state.spareGx ^ this.state.spareGd;
		this.state.spareDK = this.state.spareGd ^ this.state.spareDK;
		// spareFx, spareFB and spareGo (set from spareEq earlier) are finished here; spareGo is
		// folded into spareDJ and at once reused for spareDJ XOR spareEh.
		this.state.spareFx = this.state.spareEq & ~this.state.spareFx;
		this.state.spareFx = this.state.spareDH ^ this.state.spareFx;
		this.state.spareFx = this.state.spareFc | this.state.spareFx;
		this.state.spareFB = this.state.spareEq & this.state.spareFB;
		this.state.spareFB = this.state.spareFA ^ this.state.spareFB;
		this.state.spareGo = this.state.spareFB ^ this.state.spareGo;
		this.state.spareDJ = this.state.spareGo ^ this.state.spareDJ;
		this.state.spareGo = this.state.spareDJ ^ this.state.spareEh;
		this.state.spareFB = this.state.spareGo & this.state.spareDZ;
		// spareGp is read here with its incoming value and first overwritten three lines later, so
		// this line must stay above that write.
		this.state.spareFB = this.state.spareGp ^ this.state.spareFB;
		this.state.spareEN = this.state.spareFB ^ this.state.spareEN;
		// With spareFB = spareDJ AND NOT spareED, spareGp = spareED OR spareFB equals spareED OR
		// spareDJ, and spareFA after the XOR equals spareFB AND spareEh (spareFB = 1, spareEh = 1:
		// AND-NOT 0, XOR 1). spareFB is widened with spareEh only after these reads of its
		// narrower value.
		this.state.spareFB = this.state.spareDJ & ~this.state.spareED;
		this.state.spareGp = this.state.spareED | this.state.spareFB;
		this.state.spareGp = this.state.spareGp & ~this.state.spareEh;
		this.state.spareFA = this.state.spareFB & ~this.state.spareEh;
		this.state.spareFA = this.state.spareFB ^ this.state.spareFA;
		this.state.spareFA = this.state.spareFA & this.state.spareDZ;
		this.state.spareDH = this.state.spareFB ^ this.state.spareEh;
		this.state.spareDH = this.state.spareDZ & this.state.spareDH;
		this.state.spareFB = this.state.spareEh | this.state.spareFB;
		// spareGd is reused for spareDJ XOR spareED; it is folded into spareGa here and read again
		// by the second spareGx wire and the spareGo chain.
		this.state.spareGd = this.state.spareDJ ^ this.state.spareED;
		this.state.spareGa = this.state.spareGd ^ this.state.spareGa;
		// spareDJ AND NOT spareEh is computed twice: the first copy is spent on spareEK, and the
		// second goes through spareGd, spareDZ and spareGp and ends ORed with spareDR.
		this.state.spareGx = this.state.spareDJ & ~this.state.spareEh;
		this.state.spareEK = this.state.spareGx ^ this.state.spareEK;
		this.state.spareEK = this.state.spareEK & ~this.state.spareDR;
		this.state.spareGx = this.state.spareDJ & ~this.state.spareEh;
		this.state.spareGx = this.state.spareGd ^ this.state.spareGx;
		this.state.spareGx = this.state.spareGx & this.state.spareDZ;
		this.state.spareGx = this.state.spareGp ^ this.state.spareGx;
		this.state.spareGx = this.state.spareDR | this.state.spareGx;
		// spareGp is rebuilt as spareDJ OR spareED and serves twice: masked into spareFt = spareDZ
		// AND NOT spareGp for spareEV, then widened with spareEh and XORed with spareDJ, which
		// gives (spareED OR spareEh) AND NOT spareDJ, since for spareDJ = 1 the OR contains it and
		// the XOR clears it.
		this.state.spareGp = this.state.spareDJ | this.state.spareED;
		this.state.spareFt = this.state.spareDZ & ~this.state.spareGp;
		this.state.spareFt = this.state.spareGo ^ this.state.spareFt;
		this.state.spareEV = this.state.spareFt ^ this.state.spareEV;
		this.state.spareGp = this.state.spareEh | this.state.spareGp;
		this.state.spareGp = this.state.spareDJ ^ this.state.spareGp;
		// With spareFt = spareED AND NOT spareDJ, spareGo = spareED AND NOT spareFt is spareED AND
		// spareDJ; it is widened with spareEh, XORed with spareFt, masked by spareDZ and XORed
		// with spareGd before being folded into spareGy.
		this.state.spareFt = this.state.spareED & ~this.state.spareDJ;
		this.state.spareGo = this.state.spareED & ~this.state.spareFt;
		this.state.spareGo = this.state.spareEh | this.state.spareGo;
		this.state.spareGo = this.state.spareFt ^ this.state.spareGo;
		this.state.spareGo = this.state.spareDZ & this.state.spareGo;
		this.state.spareGo = this.state.spareGd ^ this.state.spareGo;
		this.state.spareGy = this.state.spareGo ^ this.state.spareGy;
		// spareES starts from its incoming value XOR spareFt, takes the spareFA and spareEV terms
		// built above, and is folded into spareEa, which the next lines split against spareDK.
		this.state.spareES = this.state.spareFt ^ this.state.spareES;
		this.state.spareES = this.state.spareES & ~this.state.spareDR;
		this.state.spareES = this.state.spareFA ^ this.state.spareES;
		this.state.spareES = this.state.spareDB & ~this.state.spareES;
		this.state.spareES = this.state.spareEV ^ this.state.spareES;
		this.state.spareEa = this.state.spareES ^ this.state.spareEa;
		// Minterms of spareEa and spareDK: spareEV = spareEa AND NOT (spareEa AND NOT spareDK)
		// reduces to spareEa AND spareDK, the value spareGo gets below; spareFf = (spareDK AND NOT
		// spareEa) OR spareEa equals spareDK OR spareEa, like spareFD. For spareEa = 1, spareDK =
		// 1: spareES = 0, spareEV = 1, spareFK = 0, spareGC = 0.
		this.state.spareES = this.state.spareEa & ~this.state.spareDK;
		this.state.spareEV = this.state.spareEa & ~this.state.spareES;
		this.state.spareFA = this.state.spareDu | this.state.spareEa;
		this.state.spareGo = this.state.spareEa & this.state.spareDK;
		this.state.spareGd = this.state.spareGo & this.state.spareDu;
		this.state.spareFD = this.state.spareDK | this.state.spareEa;
		this.state.spareFK = this.state.spareDK & ~this.state.spareEa;
		this.state.spareFf = this.state.spareFK | this.state.spareEa;
		this.state.spareGC = this.state.spareDK ^ this.state.spareEa;
		this.state.spareGv = this.state.spareDu | this.state.spareGC;
		// spareFt gains spareEh and meets spareDH, which is spareDZ AND (spareFB XOR spareEh); the
		// sum passes through spareGg and spareDB into spareEs.
		this.state.spareFt = this.state.spareEh | this.state.spareFt;
		this.state.spareDH = this.state.spareFt ^ this.state.spareDH;
		this.state.spareGg = this.state.spareDH ^ this.state.spareGg;
		this.state.spareGg = this.state.spareDB & this.state.spareGg;
		this.state.spareGg = this.state.spareGy ^ this.state.spareGg;
		this.state.spareEs = this.state.spareGg ^ this.state.spareEs;
		// spareGg is reused as spareDJ AND spareED and folded into spareFB; after an OR with
		// spareDZ and an XOR with spareFS, the wire goes through spareFk, spareDB and spareEN into
		// spareDW.
		this.state.spareGg = this.state.spareDJ & this.state.spareED;
		this.state.spareFB = this.state.spareGg ^ this.state.spareFB;
		this.state.spareFB = this.state.spareDZ | this.state.spareFB;
		this.state.spareFB = this.state.spareFS ^ this.state.spareFB;
		this.state.spareFk = this.state.spareFB ^ this.state.spareFk;
		this.state.spareFk = this.state.spareFk & this.state.spareDB;
		this.state.spareFk = this.state.spareEN ^ this.state.spareFk;
		this.state.spareDW = this.state.spareFk ^ this.state.spareDW;
		// Wires from the new spareDW with spareDA and spareEe: spareFk and spareFB start from the
		// same spareDW OR spareDA, and spareFS, spareGy and spareDH derive from spareDA AND NOT
		// spareDW, with spareGy and spareFS both ending as that AND NOT spareEe; the copies change
		// separately later.
		this.state.spareFk = this.state.spareDW | this.state.spareDA;
		this.state.spareFk = this.state.spareEe & ~this.state.spareFk;
		this.state.spareEN = this.state.spareDW | this.state.spareEe;
		this.state.spareFB = this.state.spareDW | this.state.spareDA;
		this.state.spareFS = this.state.spareDA & ~this.state.spareDW;
		this.state.spareGy = this.state.spareFS & ~this.state.spareEe;
		this.state.spareFS = this.state.spareFS & ~this.state.spareEe;
		this.state.spareDH = this.state.spareDA & ~this.state.spareDW;
		// spareGg (spareDJ AND spareED) is cleared where spareEh is set and used twice, once
		// through spareDZ and spareGa for spareEK, once as spareDZ AND NOT it for spareGx; spareEK
		// collects both and is folded into spareEw.
		this.state.spareGg = this.state.spareGg & ~this.state.spareEh;
		this.state.spareFt = this.state.spareGg & this.state.spareDZ;
		this.state.spareFt = this.state.spareGa ^ this.state.spareFt;
		this.state.spareEK = this.state.spareFt ^ this.state.spareEK;
		this.state.spareEK = this.state.spareDB & ~this.state.spareEK;
		this.state.spareGg = this.state.spareDZ & ~this.state.spareGg;
		this.state.spareGg = this.state.spareGp ^ this.state.spareGg;
		this.state.spareGx = this.state.spareGg ^ this.state.spareGx;
		this.state.spareEK = this.state.spareGx ^ this.state.spareEK;
		this.state.spareEw = this.state.spareEK ^ this.state.spareEw;
		this.state.spareEK = this.state.spareEw & ~this.state.spareDu;
		// spareFF, the spareFx built from spareEq above and spareFl combine here, and the result
		// is folded into spareDN, which the next block reads throughout.
		this.state.spareFF = this.state.spareEq & ~this.state.spareFF;
		this.state.spareFF = this.state.spareFl ^ this.state.spareFF;
		this.state.spareFx = this.state.spareFF ^ this.state.spareFx;
		this.state.spareDN = this.state.spareFx ^ this.state.spareDN;
		// spareFY, spareFh, spareFi, spareFG, spareEd and spareFP are read with their incoming
		// values against the new spareDN and the mask spareDF; several are overwritten later in
		// this block, so their reads must stay above those writes.
		this.state.spareFx = this.state.spareDx & ~this.state.spareDN;
		this.state.spareFx = this.state.spareFY ^ this.state.spareFx;
		this.state.spareFx = this.state.spareFx & ~this.state.spareDF;
		this.state.spareGA = this.state.spareDN | this.state.spareGA;
		this.state.spareGA = this.state.spareFh ^ this.state.spareGA;
		this.state.spareGA = this.state.spareGA ^ this.state.spareDF;
		this.state.spareFF = this.state.spareFi & ~this.state.spareDN;
		this.state.spareFF = this.state.spareFG ^ this.state.spareFF;
		this.state.spareFl = this.state.spareDN | this.state.spareFh;
		this.state.spareFl = this.state.spareDx ^ this.state.spareFl;
		this.state.spareFy = this.state.spareFl ^ this.state.spareFy;
		this.state.spareFl = this.state.spareEd & ~this.state.spareDN;
		this.state.spareFl = this.state.spareFi ^ this.state.spareFl;
		this.state.spareFl = this.state.spareFl & this.state.spareDF;
		this.state.spareGx = this.state.spareDN | this.state.spareEd;
		this.state.spareGx = this.state.spareFh ^ this.state.spareGx;
		this.state.spareGx = this.state.spareDF | this.state.spareGx;
		this.state.spareGg = this.state.spareDN | this.state.spareEd;
		this.state.spareGp = this.state.spareFG ^ this.state.spareDN;
		this.state.spareGp = this.state.spareDF & ~this.state.spareGp;
		this.state.spareGp = this.state.spareGg ^ this.state.spareGp;
		this.state.spareGp = this.state.spareEz | this.state.spareGp;
		this.state.spareGg = this.state.spareDx & ~this.state.spareDN;
		this.state.spareGg = this.state.spareDF | this.state.spareGg;
		// The XOR turns spareFY AND NOT spareDN into spareFY AND spareDN (spareDN = 1 keeps
		// spareFY; spareDN = 0 gives spareFY ^ spareFY = 0). spareFt is then spent on spareFQ,
		// spareFx, spareFl and spareGz before being reused.
		this.state.spareFt = this.state.spareFY & ~this.state.spareDN;
		this.state.spareFt = this.state.spareFY ^ this.state.spareFt;
		this.state.spareFQ = this.state.spareFt ^ this.state.spareFQ;
		this.state.spareFQ = this.state.spareEz | this.state.spareFQ;
		this.state.spareFx = this.state.spareFt ^ this.state.spareFx;
		this.state.spareFx = this.state.spareEz | this.state.spareFx;
		this.state.spareFl = this.state.spareFt ^ this.state.spareFl;
		this.state.spareFl = this.state.spareFl & ~this.state.spareEz;
		this.state.spareFl = this.state.spareDN ^ this.state.spareFl;
		this.state.spareFl = this.state.spareDV & ~this.state.spareFl;
		this.state.spareGz = this.state.spareFt ^ this.state.spareGz;
		// spareFt is reused as spareDF OR spareDN, spent on spareGp, and reused again below.
		this.state.spareFt = this.state.spareDF | this.state.spareDN;
		this.state.spareGp = this.state.spareFt ^ this.state.spareGp;
		this.state.spareGp = this.state.spareDV & ~this.state.spareGp;
		// These four lines form a multiplexer on spareDF: spareEd XOR ((spareEd XOR w) AND
		// spareDF), with w = spareFG AND NOT spareDN, gives w where spareDF is 1 and spareEd where
		// it is 0, since for spareDF = 1 the two spareEd terms cancel and for spareDF = 0 the AND
		// is 0. The result is then ORed with spareEz.
		this.state.spareFt = this.state.spareFG & ~this.state.spareDN;
		this.state.spareFt = this.state.spareEd ^ this.state.spareFt;
		this.state.spareFt = this.state.spareFt & this.state.spareDF;
		this.state.spareFt = this.state.spareEd ^ this.state.spareFt;
		this.state.spareFt = this.state.spareEz | this.state.spareFt;
		this.state.spareGa = this.state.spareDN | this.state.spareFh;
		// Last use of spareFY's incoming value: it is cleared where spareDN is set, XORed with
		// spareFi and then spareER, and spareER takes the spareGA term built at the start of this
		// block.
		this.state.spareFY = this.state.spareFY & ~this.state.spareDN;
		this.state.spareFY = this.state.spareFi ^ this.state.spareFY;
		this.state.spareER = this.state.spareFY ^ this.state.spareER;
		this.state.spareER = this.state.spareER & ~this.state.spareEz;
		this.state.spareER = this.state.spareGA ^ this.state.spareER;
		// spareGA is reused once its first value has reached spareER; with spareGa = spareDN OR
		// spareFh it is folded into spareFQ.
		this.state.spareGA = this.state.spareFP & ~this.state.spareDN;
		this.state.spareGA = this.state.spareDx ^ this.state.spareGA;
		this.state.spareGA = this.state.spareGA & this.state.spareDF;
		this.state.spareGA = this.state.spareGa ^ this.state.spareGA;
		this.state.spareFQ = this.state.spareGA ^ this.state.spareFQ;
		// spareFG and spareFh are overwritten here, after every read of their incoming values
		// above; the new spareFh feeds spareFt and spareGp, folded into spareEk, while spareFG
		// goes through spareGg, spareFx and spareFl into spareEg.
		this.state.spareFG = this.state.spareFG & ~this.state.spareDN;
		this.state.spareFG = this.state.spareFh ^ this.state.spareFG;
		this.state.spareFh = this.state.spareDF & ~this.state.spareFG;
		this.state.spareFh = this.state.spareFF ^ this.state.spareFh;
		this.state.spareFt = this.state.spareFh ^ this.state.spareFt;
		this.state.spareGp = this.state.spareFt ^ this.state.spareGp;
		this.state.spareEk = this.state.spareGp ^ this.state.spareEk;
		this.state.spareGg = this.state.spareFG ^ this.state.spareGg;
		this.state.spareFx = this.state.spareGg ^ this.state.spareFx;
		this.state.spareFl = this.state.spareFx ^ this.state.spareFl;
		this.state.spareEg = this.state.spareFl ^ this.state.spareEg;
		// spareGB starts from its incoming value ORed with spareDN; with spareGz and spareFQ from
		// above it builds the last spareGx wire of this block, which is folded into spareDS.
		this.state.spareGB = this.state.spareDN | this.state.spareGB;
		this.state.spareGB = this.state.spareFP ^ this.state.spareGB;
		this.state.spareGx = this.state.spareGB ^ this.state.spareGx;
		this.state.spareGx = this.state.spareGx & ~this.state.spareEz;
		this.state.spareGx = this.state.spareGz ^ this.state.spareGx;
		this.state.spareGx = this.state.spareDV & ~this.state.spareGx;
		this.state.spareGx = this.state.spareFQ ^ this.state.spareGx;
		this.state.spareDS = this.state.spareGx ^ this.state.spareDS;
		// Wires from the new spareDS with spareDw, spareFZ and spareGn: spareFQ = spareFZ OR
		// spareDS, spareFP = spareDw XOR spareDS, spareGg = spareFP XOR spareFZ. spareGx is
		// widened twice before spareFf and spareEa mask it, and spareFj takes the first spareGx
		// copy and then goes into spareGw.
		this.state.spareGx = this.state.spareDw | this.state.spareDS;
		this.state.spareFj = this.state.spareGx ^ this.state.spareFj;
		this.state.spareGw = this.state.spareFj ^ this.state.spareGw;
		this.state.spareGw = this.state.spareEa & ~this.state.spareGw;
		this.state.spareGx = this.state.spareFZ | this.state.spareGx;
		this.state.spareGx = this.state.spareGn | this.state.spareGx;
		// spareFf still holds spareDK OR spareEa here, so this gives spareEa XOR (spareDS AND
		// (spareDK OR spareEa)), which enters spareGp.
		this.state.spareFf = this.state.spareDS & this.state.spareFf;
		this.state.spareFf = this.state.spareEa ^ this.state.spareFf;
		this.state.spareFQ = this.state.spareFZ | this.state.spareDS;
		this.state.spareGz = this.state.spareDS & this.state.spareFK;
		this.state.spareFP = this.state.spareDw ^ this.state.spareDS;
		this.state.spareFl = this.state.spareGn | this.state.spareFP;
		this.state.spareFx = this.state.spareFP & ~this.state.spareFZ;
		this.state.spareFx = this.state.spareDw ^ this.state.spareFx;
		this.state.spareGg = this.state.spareFP ^ this.state.spareFZ;
		this.state.spareFG = this.state.spareFP & ~this.state.spareFZ;
		this.state.spareGp = this.state.spareDS & this.state.spareEa;
		this.state.spareGp = this.state.spareDu | this.state.spareGp;
		this.state.spareGp = this.state.spareFf ^ this.state.spareGp;
		// spareFf is reused as spareDw AND NOT spareDS: spareFt masks it by NOT spareFZ and NOT
		// spareGn, spareFh = spareFf OR spareDS, and spareFf itself, after clearing spareGn and
		// XORing spareFj, is masked by spareEa.
		this.state.spareFf = this.state.spareDw & ~this.state.spareDS;
		this.state.spareFt = this.state.spareFf & ~this.state.spareFZ;
		this.state.spareFt = this.state.spareFt & ~this.state.spareGn;
		this.state.spareGx = this.state.spareFf ^ this.state.spareGx;
		this.state.spareGx = this.state.spareEa & ~this.state.spareGx;
		this.state.spareFh = this.state.spareFf | this.state.spareDS;
		this.state.spareFF = this.state.spareFh ^ this.state.spareFZ;
		this.state.spareFt = this.state.spareFF ^ this.state.spareFt;
		this.state.spareFf = this.state.spareFf & ~this.state.spareGn;
		this.state.spareFf = this.state.spareFj ^ this.state.spareFf;
		this.state.spareFf = this.state.spareEa & this.state.spareFf;
		this.state.spareFf = this.state.spareFt ^ this.state.spareFf;
		// spareFt is reused as spareDS AND spareDw. The pair on spareFF gives spareFt AND spareFZ
		// (spareFZ = 1 keeps spareFt, spareFZ = 0 gives 0), so spareFF is the AND of spareDS,
		// spareDw and spareFZ before it is masked and XORed with spareFQ.
		this.state.spareFt = this.state.spareDS & this.state.spareDw;
		this.state.spareFj = this.state.spareFt & ~this.state.spareGn;
		this.state.spareFj = this.state.spareFx ^ this.state.spareFj;
		this.state.spareFj = this.state.spareEa & ~this.state.spareFj;
		this.state.spareFF = this.state.spareFt & ~this.state.spareFZ;
		this.state.spareFF = this.state.spareFt ^ this.state.spareFF;
		this.state.spareFl = this.state.spareFF ^ this.state.spareFl;
		this.state.spareFl = this.state.spareEa & ~this.state.spareFl;
		this.state.spareFF = this.state.spareFF & ~this.state.spareGn;
		this.state.spareFF = this.state.spareFQ ^ this.state.spareFF;
		this.state.spareFj = this.state.spareFF ^ this.state.spareFj;
		this.state.spareFt = this.state.spareGn | this.state.spareFt;
		this.state.spareFt = this.state.spareGg ^ this.state.spareFt;
		this.state.spareGx = this.state.spareFt ^ this.state.spareGx;
		// spareFt becomes spareGC XOR spareDS, where spareGC is still spareDK XOR spareEa; spareGg
		// and spareGv read spareFK and spareGo, still holding their values from the spareEa split,
		// in the same way.
		this.state.spareFt = this.state.spareGC ^ this.state.spareDS;
		this.state.spareGg = this.state.spareDS & ~this.state.spareFK;
		this.state.spareGg = this.state.spareGo ^ this.state.spareGg;
		this.state.spareFF = this.state.spareDS & this.state.spareGo;
		this.state.spareGv = this.state.spareFF ^ this.state.spareGv;
		this.state.spareFF = this.state.spareDS & ~this.state.spareFZ;
		// spareGe, still spareFZ OR spareDw, is XORed with spareDS and then masks spareGn for
		// spareFQ, which reaches spareFl.
		this.state.spareGe = this.state.spareDS ^ this.state.spareGe;
		this.state.spareFQ = this.state.spareGn & ~this.state.spareGe;
		this.state.spareFQ = this.state.spareFx ^ this.state.spareFQ;
		this.state.spareFl = this.state.spareFQ ^ this.state.spareFl;
		// The pair on spareFQ gives spareGC OR spareDS: for spareGC = 1 the XOR gives 1 ^ 0 = 1,
		// for spareGC = 0 it gives spareDS.
		this.state.spareFQ = this.state.spareDS & ~this.state.spareGC;
		this.state.spareFQ = this.state.spareGC ^ this.state.spareFQ;
		// spareFD, still spareDK OR spareEa, becomes spareDS AND NOT it and is XORed with spareFK.
		this.state.spareFD = this.state.spareDS & ~this.state.spareFD;
		this.state.spareFD = this.state.spareFK ^ this.state.spareFD;
		// With spareFx = spareDS AND NOT spareDw, spareGA = spareDS AND NOT spareFx reduces to
		// spareDS AND spareDw. spareGa goes through spareFZ, spareFP, spareGn and spareGe into
		// spareGw, and the same spareGA is XORed into spareFG and spareFF before being reused.
		this.state.spareFx = this.state.spareDS & ~this.state.spareDw;
		this.state.spareGA = this.state.spareDS & ~this.state.spareFx;
		this.state.spareGa = this.state.spareFZ | this.state.spareGA;
		this.state.spareGa = this.state.spareFP ^ this.state.spareGa;
		this.state.spareGa = this.state.spareGa & ~this.state.spareGn;
		this.state.spareGa = this.state.spareGe ^ this.state.spareGa;
		this.state.spareGw = this.state.spareGa ^ this.state.spareGw;
		this.state.spareFG = this.state.spareGA ^ this.state.spareFG;
		this.state.spareFF = this.state.spareGA ^ this.state.spareFF;
		// The pair on spareGA gives spareFx AND spareFZ, and the pair on spareGe gives spareFZ AND
		// NOT spareFx (for spareFx = 1 the OR is 1 and the XOR clears it). Both feed spareGa and
		// spareGe, which are combined with spareGn, spareFP and spareEa.
		this.state.spareGA = this.state.spareFx & ~this.state.spareFZ;
		this.state.spareGA = this.state.spareFx ^ this.state.spareGA;
		this.state.spareGa = this.state.spareEa & ~this.state.spareGA;
		this.state.spareGe = this.state.spareFZ | this.state.spareFx;
		this.state.spareGe = this.state.spareFx ^ this.state.spareGe;
		this.state.spareGe = this.state.spareGn & ~this.state.spareGe;
		this.state.spareGe = this.state.spareFP ^ this.state.spareGe;
		this.state.spareGa = this.state.spareGe ^ this.state.spareGa;
		this.state.spareGe = this.state.spareGn | this.state.spareFx;
		this.state.spareGe = this.state.spareFF ^ this.state.spareGe;
		this.state.spareGe = this.state.spareEa & this.state.spareGe;
		this.state.spareGe = this.state.spareGA ^ this.state.spareGe;
		this.state.spareFx = this.state.spareFZ | this.state.spareFx;
		this.state.spareFx = this.state.spareFh ^ this.state.spareFx;
		this.state.spareFx = this.state.spareGn | this.state.spareFx;
		this.state.spareFx = this.state.spareFG ^ this.state.spareFx;
		this.state.spareFx = this.state.spareFx ^ this.state.spareEa;
		// spareFG = spareEV XOR (spareDS AND NOT spareES) feeds two wires, spareFh and a new
		// spareFG, each ORed with spareDu and XORed with a different field; spareFD and spareEV
		// are rebuilt the same way from spareDS.
		this.state.spareFG = this.state.spareDS & ~this.state.spareES;
		this.state.spareFG = this.state.spareEV ^ this.state.spareFG;
		this.state.spareFh = this.state.spareDu | this.state.spareFG;
		this.state.spareFh = this.state.spareFD ^ this.state.spareFh;
		this.state.spareFG = this.state.spareDu | this.state.spareFG;
		this.state.spareFG = this.state.spareES ^ this.state.spareFG;
		this.state.spareFD = this.state.spareDS & ~this.state.spareEa;
		this.state.spareFD = this.state.spareFK ^ this.state.spareFD;
		this.state.spareFD = this.state.spareDu | this.state.spareFD;
		this.state.spareFD = this.state.spareGg ^ this.state.spareFD;
		this.state.spareEV = this.state.spareDS & ~this.state.spareEV;
		this.state.spareEV = this.state.spareGC ^ this.state.spareEV;
		this.state.spareEV = this.state.spareDu | this.state.spareEV;
		this.state.spareEV = this.state.spareGz ^ this.state.spareEV;
		// The pair on spareGz gives spareEa OR spareDS (spareEa = 1 gives 1 ^ 0 = 1, spareEa = 0
		// gives spareDS). spareGC and spareGz are derived from it with spareDu, and spareES =
		// spareEa XOR (spareDS AND spareES) feeds both spareGz and spareGg.
		this.state.spareGz = this.state.spareDS & ~this.state.spareEa;
		this.state.spareGz = this.state.spareEa ^ this.state.spareGz;
		this.state.spareGC = this.state.spareGz & ~this.state.spareDu;
		this.state.spareGC = this.state.spareDS ^ this.state.spareGC;
		this.state.spareGz = this.state.spareDu | this.state.spareGz;
		this.state.spareES = this.state.spareDS & this.state.spareES;
		this.state.spareES = this.state.spareEa ^ this.state.spareES;
		this.state.spareGz = this.state.spareES ^ this.state.spareGz;
		this.state.spareGg = this.state.spareDu | this.state.spareES;
		this.state.spareGg = this.state.spareFt ^ this.state.spareGg;
		// spareFK and spareGo are the last wires rebuilt from spareDS here; spareGo reads its
		// spareEa AND spareDK value one final time.
		this.state.spareFK = this.state.spareDS & ~this.state.spareEa;
		this.state.spareFK = this.state.spareDu | this.state.spareFK;
		this.state.spareFK = this.state.spareFQ ^ this.state.spareFK;
		this.state.spareGo = this.state.spareDS & this.state.spareGo;
		this.state.spareGo = this.state.spareDK ^ this.state.spareGo;
		this.state.spareGo = this.state.spareDu & this.state.spareGo;
		this.state.spareGo = this.state.spareFt ^ this.state.spareGo;
		// spareFd starts from its incoming value XOR spareGB; after masks with spareEz and spareDV
		// and the spareER term from the spareDN block, it is folded into spareEm.
		this.state.spareFd = this.state.spareGB ^ this.state.spareFd;
		this.state.spareFd = this.state.spareEz | this.state.spareFd;
		this.state.spareFd = this.state.spareFy ^ this.state.spareFd;
		this.state.spareFd = this.state.spareFd & this.state.spareDV;
		this.state.spareFd = this.state.spareER ^ this.state.spareFd;
		this.state.spareEm = this.state.spareFd ^ this.state.spareEm;
		// Wires from the new spareEm with spareDA, spareDW and spareEe. The pair on spareFy gives
		// spareER AND spareDW (for spareDW = 0 the XOR gives spareER ^ spareER = 0); spareGB and
		// spareER both end as spareER AND NOT spareEe, and the copies change separately
		// afterwards.
		this.state.spareFd = this.state.spareEm & ~this.state.spareDA;
		this.state.spareER = this.state.spareDA & ~this.state.spareEm;
		this.state.spareFy = this.state.spareER & ~this.state.spareDW;
		this.state.spareFy = this.state.spareER ^ this.state.spareFy;
		this.state.spareFy = this.state.spareFy & ~this.state.spareEe;
		this.state.spareER = this.state.spareER & ~this.state.spareDW;
		this.state.spareER = this.state.spareFd ^ this.state.spareER;
		this.state.spareGB = this.state.spareER & ~this.state.spareEe;
		this.state.spareER = this.state.spareER & ~this.state.spareEe;
		this.state.spareFt = this.state.spareEm ^ this.state.spareDA;
		this.state.spareFQ = this.state.spareFt & ~this.state.spareDW;
		// With spareGA = spareEm AND spareDA, spareFF = spareDA AND NOT spareGA is spareDA AND NOT
		// spareEm; it is XORed into spareEN and spareFB, then reused for spareDW OR spareGA.
		this.state.spareGA = this.state.spareEm & this.state.spareDA;
		this.state.spareFF = this.state.spareDA & ~this.state.spareGA;
		this.state.spareEN = this.state.spareFF ^ this.state.spareEN;
		this.state.spareFP = this.state.spareDW | this.state.spareFF;
		this.state.spareFP = this.state.spareFd ^ this.state.spareFP;
		this.state.spareFP = this.state.spareFP ^ this.state.spareEe;
		this.state.spareFB = this.state.spareFF ^ this.state.spareFB;
		this.state.spareFY = this.state.spareFB & ~this.state.spareEe;
		this.state.spareER = this.state.spareFB ^ this.state.spareER;
		this.state.spareDH = this.state.spareGA ^ this.state.spareDH;
		this.state.spareGy = this.state.spareDH ^ this.state.spareGy;
		this.state.spareFi = this.state.spareGA & ~this.state.spareDW;
		this.state.spareFi = this.state.spareFi & ~this.state.spareEe;
		this.state.spareFi = this.state.spareFF ^ this.state.spareFi;
		this.state.spareFF = this.state.spareDW | this.state.spareGA;
		// spareEJ is reused as spareDA OR spareEm. The pair on spareFN gives spareDW AND NOT
		// spareEJ (spareEJ = 1 makes the XOR 0), and spareEB, after spareFd is XORed in, is folded
		// into spareEO, which has held spareDA OR spareEe since early in the method.
		this.state.spareEJ = this.state.spareDA | this.state.spareEm;
		this.state.spareFE = this.state.spareEJ & ~this.state.spareDW;
		this.state.spareFN = this.state.spareDW | this.state.spareEJ;
		this.state.spareFN = this.state.spareEJ ^ this.state.spareFN;
		this.state.spareFN = this.state.spareFN ^ this.state.spareEe;
		this.state.spareEB = this.state.spareDW | this.state.spareEJ;
		this.state.spareEB = this.state.spareFd ^ this.state.spareEB;
		this.state.spareEO = this.state.spareEB ^ this.state.spareEO;
		this.state.spareEB = this.state.spareEJ & ~this.state.spareDW;
		this.state.spareEB = this.state.spareGA ^ this.state.spareEB;
		this.state.spareEB = this.state.spareEB & ~this.state.spareEe;
		// spareFd is reused as spareEJ AND NOT spareDA, that is spareEm AND NOT spareDA, and is
		// XORed into spareGB, spareFQ and spareFE; spareFS from the spareDW block absorbs spareFQ
		// here.
		this.state.spareFd = this.state.spareEJ & ~this.state.spareDA;
		this.state.spareGB = this.state.spareFd ^ this.state.spareGB;
		this.state.spareFQ = this.state.spareFd ^ this.state.spareFQ;
		this.state.spareFS = this.state.spareFQ ^ this.state.spareFS;
		this.state.spareFQ = this.state.spareEe & ~this.state.spareFQ;
		this.state.spareFQ = this.state.spareFB ^ this.state.spareFQ;
		this.state.spareFB = this.state.spareDW | this.state.spareFd;
		this.state.spareFB = this.state.spareGA ^ this.state.spareFB;
		this.state.spareFY = this.state.spareFB ^ this.state.spareFY;
		this.state.spareFE = this.state.spareFd ^ this.state.spareFE;
		this.state.spareFE = this.state.spareEe | this.state.spareFE;
		this.state.spareFE = this.state.spareDH ^ this.state.spareFE;
		// spareEJ ends as spareFt XOR (spareDW OR spareEJ), with spareFt = spareEm XOR spareDA,
		// and is XORed into spareEB.
		this.state.spareEJ = this.state.spareDW | this.state.spareEJ;
		this.state.spareEJ = this.state.spareFt ^ this.state.spareEJ;
		this.state.spareEB = this.state.spareEJ ^ this.state.spareEB;
		// spareEU, spareEL and spareFc are read here with their incoming values and spareEq with
		// its value from the top; the wire is folded into spareDv, and spareEU and spareEL are
		// overwritten only after this read.
		this.state.spareEq = this.state.spareEU & this.state.spareEq;
		this.state.spareEq = this.state.spareEL ^ this.state.spareEq;
		this.state.spareFc = this.state.spareEq | this.state.spareFc;
		this.state.spareFc = this.state.spareFV ^ this.state.spareFc;
		this.state.spareDv = this.state.spareFc ^ this.state.spareDv;
		// spareFc is reused as spareDL AND spareDv, so spareFV = spareDL AND NOT spareFc reduces
		// to spareDL AND NOT spareDv, then widened with spareDT and masked by spareEb.
		this.state.spareFc = this.state.spareDL & this.state.spareDv;
		this.state.spareFV = this.state.spareDL & ~this.state.spareFc;
		this.state.spareFV = this.state.spareDT | this.state.spareFV;
		this.state.spareFV = this.state.spareEb & this.state.spareFV;
		this.state.spareEP = this.state.spareFc ^ this.state.spareEP;
		this.state.spareEP = this.state.spareEb & ~this.state.spareEP;
		this.state.spareFX = this.state.spareEP ^ this.state.spareFX;
		this.state.spareFX = this.state.spareEF | this.state.spareFX;
		// The pair on spareEP gives spareFc AND spareDT (spareDT = 0 yields spareFc ^ spareFc =
		// 0); spareFc and spareEP then split that value by spareEb.
		this.state.spareEP = this.state.spareFc & ~this.state.spareDT;
		this.state.spareEP = this.state.spareFc ^ this.state.spareEP;
		this.state.spareFc = this.state.spareEb & this.state.spareEP;
		this.state.spareEP = this.state.spareEb & ~this.state.spareEP;
		// spareEq is reused as spareDv XOR spareDL. spareEL keeps spareDT OR spareEq, while the
		// identical OR in spareEU is XORed down to spareDT AND NOT spareEq; spareEJ gives spareEq
		// AND spareDT by the same pattern. For spareEq = 0, spareDT = 1: spareEU = 1, spareEJ = 0.
		this.state.spareEq = this.state.spareDv ^ this.state.spareDL;
		this.state.spareEL = this.state.spareDT | this.state.spareEq;
		this.state.spareEU = this.state.spareDT | this.state.spareEq;
		this.state.spareEU = this.state.spareEq ^ this.state.spareEU;
		this.state.spareEU = this.state.spareEb & ~this.state.spareEU;
		this.state.spareEJ = this.state.spareEq & ~this.state.spareDT;
		this.state.spareEJ = this.state.spareEq ^ this.state.spareEJ;
		this.state.spareFc = this.state.spareEJ ^ this.state.spareFc;
		this.state.spareFV = this.state.spareEJ ^ this.state.spareFV;
		// spareFb takes spareEq and is folded into spareEU with masks spareDD and spareEF, then
		// split by spareEb into spareFV and its own AND-NOT copy.
		this.state.spareFb = this.state.spareEq ^ this.state.spareFb;
		this.state.spareEU = this.state.spareFb ^ this.state.spareEU;
		this.state.spareEU = this.state.spareDD | this.state.spareEU;
		this.state.spareEU = this.state.spareFV ^ this.state.spareEU;
		this.state.spareEU = this.state.spareEF | this.state.spareEU;
		this.state.spareFV = this.state.spareEb & this.state.spareFb;
		this.state.spareFb = this.state.spareFb & ~this.state.spareEb;
		// spareEq is rebuilt, then reused as spareDv OR spareDL; after the AND-NOT with spareDL it
		// equals spareDv AND NOT spareDL, the value spareEJ held before its XOR with spareDT.
		this.state.spareEq = this.state.spareDT | this.state.spareEq;
		this.state.spareEq = this.state.spareDv ^ this.state.spareEq;
		this.state.spareEJ = this.state.spareDv & ~this.state.spareDL;
		this.state.spareEJ = this.state.spareEJ ^ this.state.spareDT;
		this.state.spareFb = this.state.spareEJ ^ this.state.spareFb;
		this.state.spareFt = this.state.spareDT | this.state.spareDv;
		this.state.spareFt = this.state.spareEb & ~this.state.spareFt;
		this.state.spareFt = this.state.spareEq ^ this.state.spareFt;
		this.state.spareFt = this.state.spareFt & ~this.state.spareDD;
		this.state.spareEq = this.state.spareDv | this.state.spareDL;
		this.state.spareDH = this.state.spareEb & this.state.spareEq;
		this.state.spareDH = this.state.spareEJ ^ this.state.spareDH;
		this.state.spareFt = this.state.spareDH ^ this.state.spareFt;
		this.state.spareEq = this.state.spareEq & ~this.state.spareDL;
		this.state.spareFV = this.state.spareEq ^ this.state.spareFV;
		this.state.spareFV = this.state.spareDD | this.state.spareFV;
		this.state.spareFV = this.state.spareFc ^ this.state.spareFV;
		this.state.spareFV = this.state.spareEF & this.state.spareFV;
		// spareEH starts from its incoming value ORed with spareDv, is folded into spareEC, and is
		// then reused as spareEg OR spareEC.
		this.state.spareEH = this.state.spareDv | this.state.spareEH;
		this.state.spareEH = this.state.spareFn ^ this.state.spareEH;
		this.state.spareEC = this.state.spareEH ^ this.state.spareEC;
		this.state.spareEH = this.state.spareEg | this.state.spareEC;
		// The new spareEC is combined by AND or AND NOT with spareFS, spareEN, spareFk, spareFF
		// and spareFi from the spareEm and spareDW blocks before each XOR, and spareEu enters
		// several sums. spareER and spareGB both end as spareDQ OR spareEC, since spareFy =
		// spareEC AND NOT spareDQ, and each is rewritten only after its earlier value is read.
		this.state.spareFS = this.state.spareEC & ~this.state.spareFS;
		this.state.spareFS = this.state.spareER ^ this.state.spareFS;
		this.state.spareEN = this.state.spareEC & this.state.spareEN;
		this.state.spareEN = this.state.spareFy ^ this.state.spareEN;
		this.state.spareEN = this.state.spareEN | this.state.spareEu;
		this.state.spareFy = this.state.spareEC & ~this.state.spareDQ;
		this.state.spareER = this.state.spareDQ | this.state.spareFy;
		this.state.spareFk = this.state.spareEC & ~this.state.spareFk;
		this.state.spareFk = this.state.spareFY ^ this.state.spareFk;
		this.state.spareFF = this.state.spareEC & ~this.state.spareFF;
		this.state.spareFF = this.state.spareGB ^ this.state.spareFF;
		this.state.spareFF = this.state.spareEu | this.state.spareFF;
		this.state.spareGB = this.state.spareDQ | this.state.spareEC;
		this.state.spareFi = this.state.spareEC & this.state.spareFi;
		this.state.spareFi = this.state.spareFP ^ this.state.spareFi;
		this.state.spareEN = this.state.spareFi ^ this.state.spareEN;
		// spareDx gets its only update in this method here; every earlier read saw its entry
		// value, and the reads in the spareEz split near the end see this one.
		this.state.spareDx = this.state.spareEN ^ this.state.spareDx;
		this.state.spareEB = this.state.spareEC & ~this.state.spareEB;
		this.state.spareEB = this.state.spareFQ ^ this.state.spareEB;
		this.state.spareFF = this.state.spareEB ^ this.state.spareFF;
		// spareFF is finished by XOR with spareDL and is read later as a mask against spareFf and
		// spareFY.
		this.state.spareFF = this.state.spareFF ^ this.state.spareDL;
		// Minterms of spareEC and spareDQ: spareEB = spareEC AND spareDQ, spareFQ = spareDQ AND
		// NOT spareEC, and spareFi = spareDQ AND NOT spareFQ, which is spareDQ AND spareEC again.
		this.state.spareEB = this.state.spareEC & this.state.spareDQ;
		this.state.spareFQ = this.state.spareDQ & ~this.state.spareEC;
		this.state.spareEN = this.state.spareEg & ~this.state.spareFQ;
		this.state.spareFi = this.state.spareDQ & ~this.state.spareFQ;
		// spareEO, holding spareEB XOR (spareDA OR spareEe), is masked by spareEC and folded into
		// spareDR; spareGy is finished the same way and folded into spareDz.
		this.state.spareEO = this.state.spareEC & this.state.spareEO;
		this.state.spareEO = this.state.spareFN ^ this.state.spareEO;
		this.state.spareEO = this.state.spareEu | this.state.spareEO;
		this.state.spareEO = this.state.spareFk ^ this.state.spareEO;
		this.state.spareDR = this.state.spareEO ^ this.state.spareDR;
		this.state.spareGy = this.state.spareEC & this.state.spareGy;
		this.state.spareGy = this.state.spareFE ^ this.state.spareGy;
		this.state.spareGy = this.state.spareGy & ~this.state.spareEu;
		this.state.spareGy = this.state.spareFS ^ this.state.spareGy;
		this.state.spareDz = this.state.spareGy ^ this.state.spareDz;
		this.state.spareGy = this.state.spareEC ^ this.state.spareDQ;
		// spareFR starts from its incoming value ORed with spareDv and is folded into spareDE,
		// then reused twice for wires of spareDv and spareDT.
		this.state.spareFR = this.state.spareDv | this.state.spareFR;
		this.state.spareFR = this.state.spareEW ^ this.state.spareFR;
		this.state.spareDE = this.state.spareFR ^ this.state.spareDE;
		this.state.spareFR = this.state.spareDv & ~this.state.spareDT;
		this.state.spareFR = this.state.spareDL ^ this.state.spareFR;
		this.state.spareEP = this.state.spareFR ^ this.state.spareEP;
		// The pair on spareFR gives spareDT AND NOT spareDv (spareDT = 1, spareDv = 0 gives 1);
		// spareEW is rebuilt from it with spareEb, spareEL and spareDD after its incoming value
		// was read above.
		this.state.spareFR = this.state.spareDT | this.state.spareDv;
		this.state.spareFR = this.state.spareDv ^ this.state.spareFR;
		this.state.spareEW = this.state.spareEb & ~this.state.spareFR;
		this.state.spareEW = this.state.spareEL ^ this.state.spareEW;
		this.state.spareEW = this.state.spareDD | this.state.spareEW;
		// spareGb and spareGq are read with their incoming values and the result is folded into
		// spareDC. The new spareDC then masks the wires left by the spareDS block (spareGp,
		// spareGv, spareES, spareFK, spareGz, spareGC, spareFA), several of them combined with
		// spareEE.
		this.state.spareGb = this.state.spareDv | this.state.spareGb;
		this.state.spareGb = this.state.spareGq ^ this.state.spareGb;
		this.state.spareDC = this.state.spareGb ^ this.state.spareDC;
		this.state.spareGp = this.state.spareDC & this.state.spareGp;
		this.state.spareGp = this.state.spareFG ^ this.state.spareGp;
		this.state.spareGp = this.state.spareEE & this.state.spareGp;
		this.state.spareGv = this.state.spareDC & this.state.spareGv;
		this.state.spareGv = this.state.spareEV ^ this.state.spareGv;
		this.state.spareGv = this.state.spareGv | this.state.spareEE;
		this.state.spareES = this.state.spareDC & this.state.spareES;
		this.state.spareES = this.state.spareGd ^ this.state.spareES;
		this.state.spareES = this.state.spareEE | this.state.spareES;
		this.state.spareFK = this.state.spareDC & this.state.spareFK;
		this.state.spareFK = this.state.spareFh ^ this.state.spareFK;
		this.state.spareFK = this.state.spareFK & ~this.state.spareEE;
		this.state.spareGz = this.state.spareDC & this.state.spareGz;
		this.state.spareGz = this.state.spareFD ^ this.state.spareGz;
		this.state.spareES = this.state.spareGz ^ this.state.spareES;
		// spareEj gets its only update here; its reads near the top saw the entry value, and the
		// reads after the second spareEz update see this one.
		this.state.spareEj = this.state.spareES ^ this.state.spareEj;
		this.state.spareGC = this.state.spareDC & ~this.state.spareGC;
		this.state.spareGC = this.state.spareGg ^ this.state.spareGC;
		this.state.spareGv = this.state.spareGC ^ this.state.spareGv;
		this.state.spareDV = this.state.spareGv ^ this.state.spareDV;
		// Minterms of spareDz and the new spareDV: the pair on spareGv gives spareDz AND spareDV
		// (spareDV = 0 yields spareDz ^ spareDz = 0), spareGg = spareDV OR spareDz, spareES =
		// spareDz XOR spareDV and spareGz = spareDz AND NOT spareDV.
		this.state.spareGv = this.state.spareDz & ~this.state.spareDV;
		this.state.spareGv = this.state.spareDz ^ this.state.spareGv;
		this.state.spareGg = this.state.spareDV | this.state.spareDz;
		this.state.spareES = this.state.spareDz ^ this.state.spareDV;
		this.state.spareGz = this.state.spareDz & ~this.state.spareDV;
		this.state.spareGp = this.state.spareGC ^ this.state.spareGp;
		this.state.spareDZ = this.state.spareGp ^ this.state.spareDZ;
		// spareFA and spareFK complete the last spareDC wire and fold it into spareFa, whose
		// earlier reads all saw its entry value; both are then reused as spareDz OR spareFa and
		// spareDz AND NOT spareFa.
		this.state.spareFA = this.state.spareDC & this.state.spareFA;
		this.state.spareFA = this.state.spareGo ^ this.state.spareFA;
		this.state.spareFK = this.state.spareFA ^ this.state.spareFK;
		this.state.spareFa = this.state.spareFK ^ this.state.spareFa;
		this.state.spareFK = this.state.spareDz | this.state.spareFa;
		this.state.spareFA = this.state.spareDz & ~this.state.spareFa;
		// spareEG starts from its incoming value cleared by spareDv and is folded into spareEA.
		// The split gives spareGj = spareEc XOR spareEA, spareGp = spareEc AND NOT spareEA,
		// spareGC and spareFD both spareEA OR spareEc, and spareGd = spareEA AND NOT (spareEA AND
		// NOT spareEc), which is spareEA AND spareEc.
		this.state.spareEG = this.state.spareEG & ~this.state.spareDv;
		this.state.spareEG = this.state.spareGj ^ this.state.spareEG;
		this.state.spareEA = this.state.spareEG ^ this.state.spareEA;
		this.state.spareEG = this.state.spareEk & this.state.spareEA;
		this.state.spareGj = this.state.spareEc ^ this.state.spareEA;
		this.state.spareGo = this.state.spareEk & this.state.spareGj;
		this.state.spareGp = this.state.spareEc & ~this.state.spareEA;
		this.state.spareGC = this.state.spareEA | this.state.spareGp;
		this.state.spareFD = this.state.spareEc | this.state.spareEA;
		this.state.spareFh = this.state.spareEA & ~this.state.spareEc;
		this.state.spareGd = this.state.spareEA & ~this.state.spareFh;
		this.state.spareEV = this.state.spareEs & ~this.state.spareFh;
		// spareFG is reused for spareDv AND NOT spareDT; after spareGb is folded into spareFX,
		// spareFX is folded into spareEi.
		this.state.spareFG = this.state.spareDv & ~this.state.spareDT;
		this.state.spareGb = this.state.spareFG & ~this.state.spareEb;
		this.state.spareGb = this.state.spareDD | this.state.spareGb;
		this.state.spareGb = this.state.spareFb ^ this.state.spareGb;
		this.state.spareFX = this.state.spareGb ^ this.state.spareFX;
		this.state.spareEi = this.state.spareFX ^ this.state.spareEi;
		// The new spareEi masks three wires from the spareDS block: spareGe goes into spareDJ,
		// spareFf becomes a mask paired with spareFF, and spareFl goes into spareEf. This is the
		// second update of spareDJ and of spareEf; reads below see the new values.
		this.state.spareGe = this.state.spareEi & ~this.state.spareGe;
		this.state.spareGe = this.state.spareGa ^ this.state.spareGe;
		this.state.spareDJ = this.state.spareGe ^ this.state.spareDJ;
		this.state.spareGe = this.state.spareDJ & ~this.state.spareDR;
		this.state.spareGa = this.state.spareDZ | this.state.spareDJ;
		this.state.spareFX = this.state.spareDJ & this.state.spareDR;
		this.state.spareFf = this.state.spareEi & ~this.state.spareFf;
		this.state.spareFf = this.state.spareGw ^ this.state.spareFf;
		this.state.spareFf = this.state.spareFf ^ this.state.spareDv;
		this.state.spareGw = this.state.spareFf & this.state.spareFF;
		this.state.spareFl = this.state.spareEi & ~this.state.spareFl;
		this.state.spareFl = this.state.spareFx ^ this.state.spareFl;
		this.state.spareEf = this.state.spareFl ^ this.state.spareEf;
		this.state.spareFl = this.state.spareEf & ~this.state.spareDz;
		this.state.spareFx = this.state.spareDz | this.state.spareEf;
		// spareFj combines with spareEi and spareGx and is folded into spareDN, its second update.
		this.state.spareFj = this.state.spareEi & this.state.spareFj;
		this.state.spareFj = this.state.spareGx ^ this.state.spareFj;
		this.state.spareDN = this.state.spareFj ^ this.state.spareDN;
		this.state.spareFj = this.state.spareDN & ~this.state.spareDV;
		this.state.spareGx = this.state.spareDV | this.state.spareDN;
		// spareFG (spareDv AND NOT spareDT) is masked by spareEb and finished with spareFR,
		// spareDD and spareEP; its sum with spareFV is folded into spareDU, its only update, which
		// the block below reads repeatedly.
		this.state.spareFG = this.state.spareEb & this.state.spareFG;
		this.state.spareFG = this.state.spareFR ^ this.state.spareFG;
		this.state.spareFG = this.state.spareDD | this.state.spareFG;
		this.state.spareFG = this.state.spareEP ^ this.state.spareFG;
		this.state.spareFV = this.state.spareFG ^ this.state.spareFV;
		this.state.spareDU = this.state.spareFV ^ this.state.spareDU;
		// spareFD, still spareEc OR spareEA, is used twice: as spareDU AND NOT it for spareFV,
		// then XORed with spareDU itself; the masked read must come first, or spareFV would
		// change.
		this.state.spareFV = this.state.spareDU & ~this.state.spareFD;
		this.state.spareFV = this.state.spareEk & this.state.spareFV;
		this.state.spareEP = this.state.spareDU & ~this.state.spareEA;
		this.state.spareEP = this.state.spareEk | this.state.spareEP;
		this.state.spareFD = this.state.spareFD ^ this.state.spareDU;
		this.state.spareFV = this.state.spareFD ^ this.state.spareFV;
		this.state.spareFR = this.state.spareDU & this.state.spareEc;
		this.state.spareFR = this.state.spareEA ^ this.state.spareFR;
		this.state.spareFR = this.state.spareEk & this.state.spareFR;
		this.state.spareGb = this.state.spareDU & ~this.state.spareFh;
		this.state.spareGb = this.state.spareGp ^ this.state.spareGb;
		this.state.spareFb = this.state.spareEk & this.state.spareGb;
		this.state.spareFb = this.state.spareGd ^ this.state.spareFb;
		// spareGq is first rewritten here, after its incoming value went into spareDC, and serves
		// spareEG. It is then reused: spareEL and spareGq take spareDw OR spareFZ OR spareDU, and
		// the XOR with spareDU reduces spareGq to (spareFZ OR spareDw) AND NOT spareDU.
		this.state.spareGq = this.state.spareDU & this.state.spareGC;
		this.state.spareGq = this.state.spareEc ^ this.state.spareGq;
		this.state.spareEG = this.state.spareGq ^ this.state.spareEG;
		this.state.spareEG = this.state.spareEs & this.state.spareEG;
		this.state.spareGq = this.state.spareFZ | this.state.spareDU;
		this.state.spareEL = this.state.spareDw | this.state.spareGq;
		this.state.spareGq = this.state.spareDw | this.state.spareGq;
		this.state.spareGq = this.state.spareDU ^ this.state.spareGq;
		this.state.spareFS = this.state.spareDU & ~this.state.spareEc;
		this.state.spareFS = this.state.spareGj ^ this.state.spareFS;
		this.state.spareFE = this.state.spareEk & this.state.spareFS;
		this.state.spareFS = this.state.spareFS & ~this.state.spareEk;
		this.state.spareEO = this.state.spareDU & ~this.state.spareGd;
		this.state.spareEO = this.state.spareEA ^ this.state.spareEO;
		// spareFk is reused as spareDU AND spareFZ, the shared term of spareFN, spareFP and
		// spareFY; spareFv, set in the spareEX chain near the top, masks spareFN and is ORed into
		// spareFY.
		this.state.spareFk = this.state.spareDU & this.state.spareFZ;
		this.state.spareFN = this.state.spareFk & ~this.state.spareEc;
		this.state.spareFN = this.state.spareFI ^ this.state.spareFN;
		this.state.spareFN = this.state.spareFN & ~this.state.spareFv;
		this.state.spareFP = this.state.spareFk & ~this.state.spareDw;
		this.state.spareFY = this.state.spareFk ^ this.state.spareDw;
		this.state.spareFY = this.state.spareFY | this.state.spareEc;
		this.state.spareFY = this.state.spareFk ^ this.state.spareFY;
		this.state.spareFY = this.state.spareFv | this.state.spareFY;
		// The pair on spareFn gives spareFh OR spareDU; masked by spareEk and XORed with spareGb
		// it is folded into spareEV, and spareFn is then reused as spareFZ XOR spareDU, which
		// holds to the end.
		this.state.spareFn = this.state.spareDU & ~this.state.spareFh;
		this.state.spareFn = this.state.spareFh ^ this.state.spareFn;
		this.state.spareFn = this.state.spareFn & ~this.state.spareEk;
		this.state.spareFn = this.state.spareGb ^ this.state.spareFn;
		this.state.spareEV = this.state.spareFn ^ this.state.spareEV;
		this.state.spareFn = this.state.spareFZ ^ this.state.spareDU;
		this.state.spareEL = this.state.spareFn ^ this.state.spareEL;
		// spareEL is split by spareEc into spareGb (AND, then ORed with spareFv) and the new
		// spareEL (AND NOT), so spareGb must read spareEL first.
		this.state.spareGb = this.state.spareEc & this.state.spareEL;
		this.state.spareGb = this.state.spareFv | this.state.spareGb;
		this.state.spareEL = this.state.spareEc & ~this.state.spareEL;
		this.state.spareFc = this.state.spareDw | this.state.spareFn;
		this.state.spareEq = this.state.spareFc | this.state.spareEc;
		this.state.spareEq = this.state.spareGq ^ this.state.spareEq;
		this.state.spareFY = this.state.spareEq ^ this.state.spareFY;
		this.state.spareFY = this.state.spareDE & this.state.spareFY;
		this.state.spareFc = this.state.spareFc & ~this.state.spareEc;
		// spareEq is reused as spareDU AND NOT spareFZ, read by spareGq, then becomes spareDU AND
		// NOT itself, which reduces to spareDU AND spareFZ, the value in spareFk; the next steps
		// build the wire that ends spareFh.
		this.state.spareEq = this.state.spareDU & ~this.state.spareFZ;
		this.state.spareFm = this.state.spareEq ^ this.state.spareFm;
		this.state.spareFm = this.state.spareFm & ~this.state.spareFv;
		this.state.spareGq = this.state.spareEq ^ this.state.spareDw;
		this.state.spareEq = this.state.spareDU & ~this.state.spareEq;
		this.state.spareEq = this.state.spareDw | this.state.spareEq;
		this.state.spareEq = this.state.spareFk ^ this.state.spareEq;
		this.state.spareEq = this.state.spareEc & ~this.state.spareEq;
		this.state.spareEq = this.state.spareFn ^ this.state.spareEq;
		// The pair on spareDH gives spareFh AND NOT spareDU; spareDH is then reused for spareEA
		// XOR (spareDU AND NOT spareEc) and read by spareFS and spareFD.
		this.state.spareDH = this.state.spareDU & this.state.spareFh;
		this.state.spareDH = this.state.spareFh ^ this.state.spareDH;
		this.state.spareDH = this.state.spareEk & ~this.state.spareDH;
		this.state.spareDH = this.state.spareFD ^ this.state.spareDH;
		this.state.spareEG = this.state.spareDH ^ this.state.spareEG;
		this.state.spareDH = this.state.spareDU & ~this.state.spareEc;
		this.state.spareDH = this.state.spareEA ^ this.state.spareDH;
		this.state.spareFS = this.state.spareDH ^ this.state.spareFS;
		this.state.spareFS = this.state.spareEs & ~this.state.spareFS;
		this.state.spareFD = this.state.spareEk & ~this.state.spareDH;
		this.state.spareFD = this.state.spareEO ^ this.state.spareFD;
		this.state.spareFD = this.state.spareEs & this.state.spareFD;
		// The pair on spareEO gives spareGj OR spareDU (spareGj = 0 passes spareDU); it feeds
		// spareGo, and spareEO then becomes spareEk AND NOT itself, kept for the final spareEO
		// wire.
		this.state.spareEO = this.state.spareDU & ~this.state.spareGj;
		this.state.spareEO = this.state.spareGj ^ this.state.spareEO;
		this.state.spareGo = this.state.spareEO ^ this.state.spareGo;
		this.state.spareGo = this.state.spareEs & ~this.state.spareGo;
		this.state.spareGo = this.state.spareFb ^ this.state.spareGo;
		this.state.spareGo = this.state.spareDy | this.state.spareGo;
		this.state.spareEO = this.state.spareEk & ~this.state.spareEO;
		this.state.spareFb = this.state.spareDU & ~this.state.spareGp;
		this.state.spareFb = this.state.spareGj ^ this.state.spareFb;
		this.state.spareFb = this.state.spareEk | this.state.spareFb;
		this.state.spareFb = this.state.spareDH ^ this.state.spareFb;
		// spareFD and spareFb combine into spareGo, which is folded into spareDB for its second
		// update; spareGa, set to spareDZ OR spareDJ, is then masked by the new spareDB.
		this.state.spareFD = this.state.spareFb ^ this.state.spareFD;
		this.state.spareGo = this.state.spareFD ^ this.state.spareGo;
		this.state.spareDB = this.state.spareGo ^ this.state.spareDB;
		this.state.spareGa = this.state.spareDB & this.state.spareGa;
		// The pair on spareGd gives spareGo OR spareEk: for spareEk = 1 and spareGo = 0 the
		// AND-NOT is 1 and the XOR gives 0 ^ 1 = 1; for spareEk = 0 it passes spareGo.
		this.state.spareGo = this.state.spareDU & ~this.state.spareEc;
		this.state.spareGo = this.state.spareGd ^ this.state.spareGo;
		this.state.spareGd = this.state.spareEk & ~this.state.spareGo;
		this.state.spareGd = this.state.spareGo ^ this.state.spareGd;
		// spareGj is rewritten here after its last read as spareEc XOR spareEA; the new wire,
		// spareFS and spareEP combine into the value folded into spareDP.
		this.state.spareGo = this.state.spareDU & this.state.spareEA;
		this.state.spareGo = this.state.spareGj ^ this.state.spareGo;
		this.state.spareGj = this.state.spareEk & this.state.spareGo;
		this.state.spareGj = this.state.spareEc ^ this.state.spareGj;
		this.state.spareGj = this.state.spareEs & this.state.spareGj;
		this.state.spareGj = this.state.spareFR ^ this.state.spareGj;
		this.state.spareGj = this.state.spareDy | this.state.spareGj;
		this.state.spareEP = this.state.spareGo ^ this.state.spareEP;
		this.state.spareFS = this.state.spareEP ^ this.state.spareFS;
		this.state.spareGj = this.state.spareFS ^ this.state.spareGj;
		this.state.spareDP = this.state.spareGj ^ this.state.spareDP;
		// Minterms of spareEf, spareDP and spareDz: spareGj = spareEf AND NOT spareDP, and spareFS
		// = spareEf AND NOT spareGj reduces to spareEf AND spareDP. The refreshed spareFa masks
		// several wires here, and spareFD is rebuilt three times as scratch.
		this.state.spareGj = this.state.spareEf & ~this.state.spareDP;
		this.state.spareFS = this.state.spareEf & ~this.state.spareGj;
		this.state.spareFx = this.state.spareGj ^ this.state.spareFx;
		this.state.spareFx = this.state.spareFx & ~this.state.spareFa;
		this.state.spareFx = this.state.spareDP ^ this.state.spareFx;
		this.state.spareEP = this.state.spareDz | this.state.spareGj;
		this.state.spareEP = this.state.spareEf ^ this.state.spareEP;
		this.state.spareEP = this.state.spareFa | this.state.spareEP;
		this.state.spareGo = this.state.spareDz | this.state.spareGj;
		this.state.spareFR = this.state.spareGj & ~this.state.spareDz;
		this.state.spareFD = this.state.spareDP & ~this.state.spareEf;
		this.state.spareFb = this.state.spareDz | this.state.spareFD;
		this.state.spareDH = this.state.spareDz | this.state.spareFD;
		this.state.spareDH = this.state.spareFS ^ this.state.spareDH;
		this.state.spareFS = this.state.spareEf | this.state.spareFD;
		this.state.spareFb = this.state.spareFS ^ this.state.spareFb;
		this.state.spareFb = this.state.spareFa | this.state.spareFb;
		this.state.spareFS = this.state.spareFS & ~this.state.spareDz;
		this.state.spareFS = this.state.spareDP ^ this.state.spareFS;
		this.state.spareFb = this.state.spareFS ^ this.state.spareFb;
		this.state.spareFD = this.state.spareFD & ~this.state.spareDz;
		this.state.spareFD = this.state.spareGj ^ this.state.spareFD;
		this.state.spareFA = this.state.spareFD ^ this.state.spareFA;
		// spareFl gains spareEf OR spareDP; spareFD reads the new spareFl before spareEP does, and
		// spareFl is then reused for spareDP XOR spareDz.
		this.state.spareFD = this.state.spareEf | this.state.spareDP;
		this.state.spareFl = this.state.spareFD ^ this.state.spareFl;
		this.state.spareFD = this.state.spareFa & ~this.state.spareFl;
		this.state.spareFD = this.state.spareDP ^ this.state.spareFD;
		this.state.spareEP = this.state.spareFl ^ this.state.spareEP;
		this.state.spareFl = this.state.spareDP ^ this.state.spareDz;
		this.state.spareGj = this.state.spareFl | this.state.spareFa;
		this.state.spareGj = this.state.spareFR ^ this.state.spareGj;
		this.state.spareFl = this.state.spareFl | this.state.spareFa;
		this.state.spareFl = this.state.spareDH ^ this.state.spareFl;
		this.state.spareDH = this.state.spareDP ^ this.state.spareEf;
		this.state.spareGo = this.state.spareDH ^ this.state.spareGo;
		this.state.spareFK = this.state.spareGo ^ this.state.spareFK;
		// spareGC, still spareEA OR spareEc, gives spareGo = spareDU AND it; after masking by
		// spareEs and spareDy the wire is folded into spareEz, its second update.
		this.state.spareGo = this.state.spareDU & this.state.spareGC;
		this.state.spareEO = this.state.spareGo ^ this.state.spareEO;
		this.state.spareEO = this.state.spareEs & this.state.spareEO;
		this.state.spareEO = this.state.spareFV ^ this.state.spareEO;
		this.state.spareEO = this.state.spareEO & ~this.state.spareDy;
		this.state.spareEO = this.state.spareEV ^ this.state.spareEO;
		this.state.spareEz = this.state.spareEO ^ this.state.spareEz;
		// spareEO and spareEV both get spareEz AND NOT spareEj, and spareFV, spareGo and spareFS
		// all get spareEz AND spareEj; spareDH and spareFR take spareEz AND spareDx and (spareEj
		// XOR spareEz) AND spareDx.
		this.state.spareEO = this.state.spareEz & ~this.state.spareEj;
		this.state.spareEV = this.state.spareEz & ~this.state.spareEj;
		this.state.spareFV = this.state.spareEz & this.state.spareEj;
		this.state.spareGo = this.state.spareEz & this.state.spareEj;
		this.state.spareDH = this.state.spareEz & this.state.spareDx;
		this.state.spareFR = this.state.spareEj ^ this.state.spareEz;
		this.state.spareFR = this.state.spareDx & this.state.spareFR;
		this.state.spareFS = this.state.spareEz & this.state.spareEj;
		// spareGC is used once more as spareDU AND (spareEA OR spareEc), XORed with spareGp
		// (spareEc AND NOT spareEA) and spareFE, and after masking by spareEs and spareDy the
		// result is folded into spareEp.
		this.state.spareGC = this.state.spareDU & this.state.spareGC;
		this.state.spareGC = this.state.spareGp ^ this.state.spareGC;
		this.state.spareFE = this.state.spareGC ^ this.state.spareFE;
		this.state.spareFE = this.state.spareEs & ~this.state.spareFE;
		this.state.spareFE = this.state.spareGd ^ this.state.spareFE;
		this.state.spareFE = this.state.spareFE & ~this.state.spareDy;
		this.state.spareFE = this.state.spareEG ^ this.state.spareFE;
		this.state.spareEp = this.state.spareFE ^ this.state.spareEp;
		// spareFE is reused as spareFZ AND NOT spareDU, so spareEG = spareFE OR spareDU is spareFZ
		// OR spareDU. spareGd takes spareFZ XOR (spareEG AND NOT spareDw), and spareFc, spareGb
		// and spareFY carry it on before spareDT is XORed into spareFY.
		this.state.spareFE = this.state.spareFZ & ~this.state.spareDU;
		this.state.spareEG = this.state.spareFE | this.state.spareDU;
		this.state.spareGd = this.state.spareEG & ~this.state.spareDw;
		this.state.spareGd = this.state.spareFZ ^ this.state.spareGd;
		this.state.spareFc = this.state.spareGd ^ this.state.spareFc;
		this.state.spareGb = this.state.spareFc ^ this.state.spareGb;
		this.state.spareFY = this.state.spareGb ^ this.state.spareFY;
		this.state.spareFY = this.state.spareFY ^ this.state.spareDT;
		// Minterms of spareFF and the new spareFY: spareGb and spareGC both get their OR, and
		// spareFc and spareGp both get spareFY AND NOT spareFF.
		this.state.spareGb = this.state.spareFF | this.state.spareFY;
		this.state.spareFc = this.state.spareFY & ~this.state.spareFF;
		this.state.spareGC = this.state.spareFF | this.state.spareFY;
		this.state.spareGp = this.state.spareFY & ~this.state.spareFF;
		this.state.spareEL = this.state.spareGd ^ this.state.spareEL;
		// spareEG (spareFZ OR spareDU) is cleared by spareDw and spareEc, XORed with spareFP and
		// masked by spareDE.
		this.state.spareEG = this.state.spareEG & ~this.state.spareDw;
		this.state.spareEG = this.state.spareEG & ~this.state.spareEc;
		this.state.spareEG = this.state.spareFP ^ this.state.spareEG;
		this.state.spareEG = this.state.spareDE & ~this.state.spareEG;
		this.state.spareGf = this.state.spareFE ^ this.state.spareGf;
		this.state.spareGf = this.state.spareGf | this.state.spareEc;
		this.state.spareGf = this.state.spareDw ^ this.state.spareGf;
		this.state.spareGf = this.state.spareFv | this.state.spareGf;
		// spareFP is rebuilt as spareFZ XOR (spareDw OR spareFE); spareFh reads it before it is
		// cleared by spareEc, so these reads must stay in this order.
		this.state.spareFP = this.state.spareDw | this.state.spareFE;
		this.state.spareFP = this.state.spareFZ ^ this.state.spareFP;
		this.state.spareFh = this.state.spareEc & this.state.spareFP;
		this.state.spareFh = this.state.spareGq ^ this.state.spareFh;
		this.state.spareFh = this.state.spareFh & ~this.state.spareFv;
		this.state.spareFh = this.state.spareEq ^ this.state.spareFh;
		this.state.spareFP = this.state.spareFP & ~this.state.spareEc;
		this.state.spareFP = this.state.spareFn ^ this.state.spareFP;
		this.state.spareGf = this.state.spareFP ^ this.state.spareGf;
		// The pair on spareFP gives spareFE AND spareDw (spareDw = 0 yields spareFE ^ spareFE =
		// 0); masked by spareEc and XORed with spareFI, still spareDw AND NOT spareFZ, it enters
		// spareFN, which is folded into spareEh.
		this.state.spareFP = this.state.spareFE & ~this.state.spareDw;
		this.state.spareFP = this.state.spareFE ^ this.state.spareFP;
		this.state.spareFP = this.state.spareEc & this.state.spareFP;
		this.state.spareFP = this.state.spareFI ^ this.state.spareFP;
		this.state.spareFN = this.state.spareFP ^ this.state.spareFN;
		this.state.spareFN = this.state.spareDE & ~this.state.spareFN;
		this.state.spareFN = this.state.spareFh ^ this.state.spareFN;
		this.state.spareEh = this.state.spareFN ^ this.state.spareEh;
		// Minterms of the new spareEh and spareDZ: spareFN and spareFP both hold spareEh AND NOT
		// spareDZ, spareFI and spareEq both hold spareEh AND spareDZ, and spareFh holds their XOR.
		this.state.spareFN = this.state.spareEh & ~this.state.spareDZ;
		this.state.spareFh = this.state.spareDZ ^ this.state.spareEh;
		this.state.spareFP = this.state.spareEh & ~this.state.spareDZ;
		this.state.spareFI = this.state.spareEh & this.state.spareDZ;
		this.state.spareEq = this.state.spareEh & this.state.spareDZ;
		// The stage ends with spareEJ = spareFn XOR (spareDw OR spareFE), where spareFn is spareFZ
		// XOR spareDU and spareFE is spareFZ AND NOT spareDU.
		this.state.spareEJ = this.state.spareDw | this.state.spareFE;
		this.state.spareEJ = this.state.spareFn ^ this.state.spareEJ;
	}
}
