/*
 * Applies one fixed pass of bitwise logic to the fields of a shared BitsliceState, through the
 * ByteStep apply signature. The constructor only stores the state. apply then runs one straight
 * sequence of AND, AND-NOT, OR and XOR assignments between pairs of fields, with no branches,
 * loops or shifts, so each bit position is an independent lane. Some fields, such as spareEb,
 * spareEr, spareEd, spareEy and spareEv, are only read. Most others are read and rewritten,
 * serving as scratch, XOR accumulators or masks kept for later, so the result depends on the
 * values present before the call and on statement order.
 */
package cipher;

/**
 * One pass of bitsliced boolean logic over the shared state words.
 * The byte array arguments are not read or written.
 */
final class BitsliceTransform implements ByteStep {
    /**
     * Refers to the same object passed to the constructor. apply changes its fields in place, so
     * any other code holding that object sees the new values once apply returns. The first
     * statement of apply dereferences it, so a null state fails there with a NullPointerException
     * rather than during construction.
     */
    private BitsliceState state;

    /**
     * Stores the reference without reading any field, so the state only has to be fully populated
     * by the time apply is first called.
     */
    BitsliceTransform(BitsliceState state) {
        this.state = state;
    }

    /**
     * Performs the same sequence of operations whatever the field values are. Nearly every field
     * is reused as scratch several times, so each read sees the most recent assignment above it.
     * Moving a statement, even one that looks independent, can change which value later reads
     * receive. Every field read before its first assignment here must already hold the caller's
     * value, because nothing in this method sets a field to a constant.
     */
    @Override
    public final void apply(byte[] inputBlock, byte[] outputBlock) {
        // Four masks of spareEr and spareEb are taken before anything else changes. spareFB,
        // spareFh, spareEK and spareEY are each read again after spareEj is updated, and none of
        // them is reassigned before that read. Example on four bits with spareEr=1010 and
        // spareEb=1100: spareFB=1000, spareFh=0100, spareEY=1110.
        this.state.spareFB = this.state.spareEr & this.state.spareEb;
        this.state.spareFh = this.state.spareEb & ~this.state.spareEr;
        // spareFh is spareEb with the spareEr bits cleared, so removing it from spareEb leaves the
        // bits where both are set. With the example above this gives 1000, the same bits as
        // spareFB.
        this.state.spareEK = this.state.spareEb & ~this.state.spareFh;
        this.state.spareEY = this.state.spareEr | this.state.spareEb;
        // spareDI is XORed into the stored spareFr, which then feeds the spareFj and spareFd
        // chains below. spareDI itself receives a new XOR term later in this pass, so the next
        // call sees spareDI as updated here.
        this.state.spareFr = this.state.spareFr ^ this.state.spareDI;
        this.state.spareFj = this.state.spareFr ^ this.state.spareFj;
        // spareER ends as spareEH XOR ((spareFj XOR spareER) with the spareDA bits cleared), and
        // is then XORed into spareEt. In a lane where spareDA is 1 the masked term is 0, so
        // spareEt there changes by spareEH alone: with spareEH=1 the lane flips, and with
        // spareEH=0 it keeps its value.
        this.state.spareER = this.state.spareFj ^ this.state.spareER;
        this.state.spareER = this.state.spareER & ~this.state.spareDA;
        this.state.spareER = this.state.spareEH ^ this.state.spareER;
        this.state.spareEt = this.state.spareER ^ this.state.spareEt;
        // spareFd, spareFZ and spareEQ each keep a running XOR sum. After the chain, spareDX
        // equals its old value XOR the old spareEQ, spareFZ and spareFd XOR the new spareFr.
        // spareDX keeps this value for the rest of the pass and is later used as a mask with
        // spareDz, spareDP and spareDB.
        this.state.spareFd = this.state.spareFr ^ this.state.spareFd;
        this.state.spareFZ = this.state.spareFd ^ this.state.spareFZ;
        this.state.spareEQ = this.state.spareFZ ^ this.state.spareEQ;
        this.state.spareDX = this.state.spareEQ ^ this.state.spareDX;
        // spareEQ is reused for spareDX with the spareEv bits cleared. It keeps that value until a
        // spareEX term is XORed into it after spareFq is rebuilt from spareDB and spareEn.
        this.state.spareEQ = this.state.spareDX & ~this.state.spareEv;
        // The next steps use spareDH as a selector: spareDH AND x, or spareDH AND NOT x, followed
        // by an XOR with another field, gives just that other field in lanes where spareDH is 0.
        // spareEf then masks several of the sums. spareDH keeps its starting value throughout,
        // since it is first reassigned only after spareEc is updated.
        this.state.spareEU = this.state.spareDH & ~this.state.spareEU;
        this.state.spareEU = this.state.spareFi ^ this.state.spareEU;
        // spareFi is overwritten only after the step above has read its old value into spareEU.
        // The spareGc and spareEX read here are still the values from before this call.
        this.state.spareFi = this.state.spareGc & ~this.state.spareDH;
        this.state.spareFi = this.state.spareEX ^ this.state.spareFi;
        this.state.spareFi = this.state.spareEf & this.state.spareFi;
        this.state.spareFS = this.state.spareDH & ~this.state.spareFS;
        this.state.spareFS = this.state.spareFX ^ this.state.spareFS;
        // spareEX is updated from its own starting value, which the spareFi step above has already
        // read. spareFT is built the same way from spareEZ, and spareEX becomes the XOR of the two
        // results.
        this.state.spareEX = this.state.spareDH & this.state.spareEX;
        this.state.spareEX = this.state.spareET ^ this.state.spareEX;
        this.state.spareEX = this.state.spareEf & this.state.spareEX;
        this.state.spareFT = this.state.spareDH & this.state.spareFT;
        this.state.spareFT = this.state.spareEZ ^ this.state.spareFT;
        this.state.spareEX = this.state.spareFT ^ this.state.spareEX;
        // spareFT takes spareEB OR spareEX before spareEX is narrowed to spareEB AND spareEX on
        // the next step, so these two cannot swap. This spareFT stays untouched until spareGc is
        // XORed into it just before spareEq is updated.
        this.state.spareFT = this.state.spareEB | this.state.spareEX;
        this.state.spareEX = this.state.spareEB & this.state.spareEX;
        this.state.spareGe = this.state.spareDH & ~this.state.spareGe;
        this.state.spareGe = this.state.spareGd ^ this.state.spareGe;
        this.state.spareFi = this.state.spareGe ^ this.state.spareFi;
        // spareGe is rebuilt after its previous value went into spareFi. It ends as spareEU XOR
        // (spareEf AND NOT(spareFR XOR (spareDH AND NOT spareGa))). It is not reassigned again
        // until it is combined with spareEB after spareDR is updated.
        this.state.spareGe = this.state.spareDH & ~this.state.spareGa;
        this.state.spareGe = this.state.spareFR ^ this.state.spareGe;
        this.state.spareGe = this.state.spareEf & ~this.state.spareGe;
        this.state.spareGe = this.state.spareEU ^ this.state.spareGe;
        this.state.spareEU = this.state.spareGe & ~this.state.spareEB;
        this.state.spareEU = this.state.spareFi ^ this.state.spareEU;
        // The spareFi result is folded into spareEu, and from here spareEu and spareDA drive a
        // large group. Their XOR goes into spareFe, their OR into spareEU, and spareDA AND NOT
        // spareEu into spareEZ. Example lane spareEu=1, spareDA=0: the XOR and the OR both give 1,
        // and spareEZ gives 0.
        this.state.spareEu = this.state.spareEU ^ this.state.spareEu;
        this.state.spareEU = this.state.spareEu ^ this.state.spareDA;
        this.state.spareFe = this.state.spareEU ^ this.state.spareFe;
        this.state.spareEU = this.state.spareEu | this.state.spareDA;
        // spareFR becomes spareEM XOR (spareDW AND NOT(spareEm AND NOT spareEU)). In lanes where
        // spareDW is 0 the middle term is 0, so spareFR there equals spareEM.
        this.state.spareFR = this.state.spareEm & ~this.state.spareEU;
        this.state.spareFR = this.state.spareDW & ~this.state.spareFR;
        this.state.spareFR = this.state.spareEM ^ this.state.spareFR;
        // spareGd holds spareEu XOR spareEm for the spareFd and spareFr chains below. It is
        // replaced by spareEt XOR spareDz right after spareDz is updated. The spareGd read near
        // the top, when spareGe was first set, saw the value from before this call.
        this.state.spareGd = this.state.spareEu ^ this.state.spareEm;
        this.state.spareEZ = this.state.spareDA & ~this.state.spareEu;
        this.state.spareET = this.state.spareEZ & ~this.state.spareDW;
        this.state.spareET = this.state.spareEC & this.state.spareET;
        this.state.spareEO = this.state.spareEZ ^ this.state.spareEO;
        // spareFX and spareFZ split spareEm by spareEZ, so every set bit of spareEm lands in
        // exactly one of them. Example: spareEm=1100 and spareEZ=1010 give spareFX=1000 and
        // spareFZ=0100.
        this.state.spareFX = this.state.spareEm & this.state.spareEZ;
        this.state.spareFZ = this.state.spareEm & ~this.state.spareEZ;
        this.state.spareFJ = this.state.spareFZ ^ this.state.spareFJ;
        this.state.spareFJ = this.state.spareEC & ~this.state.spareFJ;
        this.state.spareFJ = this.state.spareFR ^ this.state.spareFJ;
        // Both steps compute spareEm AND spareEZ from the same spareEZ, so spareFR and the
        // narrowed spareEZ hold the same bits as spareFX.
        this.state.spareFR = this.state.spareEm & this.state.spareEZ;
        this.state.spareEZ = this.state.spareEm & this.state.spareEZ;
        // spareFZ is reused for spareEu AND spareDA. spareFd then takes spareEm AND that value,
        // and its chain forces lanes to 1 where spareDW is 1 before the XOR with spareEM, so
        // spareFd is NOT spareEM there.
        this.state.spareFZ = this.state.spareEu & this.state.spareDA;
        this.state.spareFR = this.state.spareFZ ^ this.state.spareFR;
        this.state.spareFR = this.state.spareFR & ~this.state.spareDW;
        this.state.spareFd = this.state.spareEm & this.state.spareFZ;
        this.state.spareFd = this.state.spareEU ^ this.state.spareFd;
        this.state.spareFd = this.state.spareDW | this.state.spareFd;
        this.state.spareFd = this.state.spareEM ^ this.state.spareFd;
        // spareFZ is refined in place: masked by spareEm, XORed with spareEu, OR-ed with spareDW,
        // XORed with the old spareFY, then kept only in spareEC lanes where the sum is 0. Where
        // spareDW is 1 the OR gives 1, the XOR gives NOT spareFY, and the final value is spareEC
        // AND spareFY. spareFY is read here before it is reassigned below.
        this.state.spareFZ = this.state.spareEm & this.state.spareFZ;
        this.state.spareFZ = this.state.spareEu ^ this.state.spareFZ;
        this.state.spareFZ = this.state.spareDW | this.state.spareFZ;
        this.state.spareFZ = this.state.spareFY ^ this.state.spareFZ;
        this.state.spareFZ = this.state.spareEC & ~this.state.spareFZ;
        // spareFy absorbs spareEu by XOR and is read twice with the spareDW bits cleared. One copy
        // goes into spareFY, further masked by spareEC. The other goes into spareEM, which then
        // collects spareFX and spareFd.
        this.state.spareFy = this.state.spareEu ^ this.state.spareFy;
        this.state.spareFY = this.state.spareFy & ~this.state.spareDW;
        this.state.spareFY = this.state.spareEC & this.state.spareFY;
        this.state.spareEM = this.state.spareFy & ~this.state.spareDW;
        // spareFr becomes spareDA OR (spareEu AND NOT spareDA), which has the same bits as spareDA
        // OR spareEu. Example lane spareDA=0, spareEu=1: spareEU=1 and spareFr=1. With spareDA=1,
        // spareEU is 0 but spareFr is still 1.
        this.state.spareEU = this.state.spareEu & ~this.state.spareDA;
        this.state.spareFr = this.state.spareDA | this.state.spareEU;
        this.state.spareFX = this.state.spareFr ^ this.state.spareFX;
        this.state.spareEM = this.state.spareFX ^ this.state.spareEM;
        this.state.spareEM = this.state.spareEC & this.state.spareEM;
        this.state.spareEM = this.state.spareFd ^ this.state.spareEM;
        // spareFd is reused after the spareEM step above has read its previous value. The new
        // spareFd, (spareFr AND NOT spareDW) XOR spareGd, is added into spareFZ and through it
        // reaches spareDL.
        this.state.spareFd = this.state.spareFr & ~this.state.spareDW;
        this.state.spareFd = this.state.spareGd ^ this.state.spareFd;
        this.state.spareFZ = this.state.spareFd ^ this.state.spareFZ;
        // spareEV ends as spareEe AND NOT(spareEO XOR (spareEC AND NOT(spareFr XOR old spareEV))).
        // It is held unchanged until spareFy is XORed into it just before spareDR is updated.
        this.state.spareEV = this.state.spareFr ^ this.state.spareEV;
        this.state.spareEV = this.state.spareEC & ~this.state.spareEV;
        this.state.spareEV = this.state.spareEO ^ this.state.spareEV;
        this.state.spareEV = this.state.spareEe & ~this.state.spareEV;
        // spareFr is narrowed to the spareEm and spareDW lanes and XORed with spareGd. spareET,
        // which held spareEC AND spareEZ AND NOT spareDW, absorbs it, is masked by spareEe and
        // XORed with spareFJ, and the result updates spareDz.
        this.state.spareFr = this.state.spareEm & this.state.spareFr;
        this.state.spareFr = this.state.spareDW & this.state.spareFr;
        this.state.spareFr = this.state.spareGd ^ this.state.spareFr;
        this.state.spareET = this.state.spareFr ^ this.state.spareET;
        this.state.spareET = this.state.spareEe & this.state.spareET;
        this.state.spareET = this.state.spareFJ ^ this.state.spareET;
        this.state.spareDz = this.state.spareET ^ this.state.spareDz;
        // These combine spareEt with the new spareDz, and spareDX with spareDz. The first six
        // results stay in the state until spareEl is updated much later. Example lane spareEt=1,
        // spareDz=0: spareET=1, spareFJ=1, spareFr=1, spareGd=1, spareEO=0 and spareFd=0. spareFr
        // equals spareET, because (spareDz OR spareEt) AND NOT spareDz is spareEt AND NOT spareDz.
        this.state.spareET = this.state.spareEt & ~this.state.spareDz;
        this.state.spareFJ = this.state.spareDz | this.state.spareEt;
        this.state.spareFr = this.state.spareFJ & ~this.state.spareDz;
        this.state.spareGd = this.state.spareEt ^ this.state.spareDz;
        this.state.spareEO = this.state.spareEt & this.state.spareDz;
        this.state.spareFd = this.state.spareDz & ~this.state.spareEO;
        this.state.spareFX = this.state.spareDX & ~this.state.spareDz;
        this.state.spareER = this.state.spareDz | this.state.spareDX;
        this.state.spareEH = this.state.spareDX & ~this.state.spareDz;
        // spareFj, which is spareEm AND NOT spareEU, joins spareFR. Together with the old spareFk
        // this is gated by spareEe and XORed with spareFZ, the spareFd sum built above, before
        // spareDL is updated.
        this.state.spareFj = this.state.spareEm & ~this.state.spareEU;
        this.state.spareFR = this.state.spareFj ^ this.state.spareFR;
        this.state.spareFk = this.state.spareFR ^ this.state.spareFk;
        this.state.spareFk = this.state.spareEe & ~this.state.spareFk;
        this.state.spareFk = this.state.spareFZ ^ this.state.spareFk;
        this.state.spareDL = this.state.spareFk ^ this.state.spareDL;
        // Same shape as the spareDL chain: spareEU XOR spareEZ is gated by spareDW and combined
        // with spareFy and spareFY. It is then masked by spareEe and XORed with spareEM before
        // spareDx is updated.
        this.state.spareEZ = this.state.spareEU ^ this.state.spareEZ;
        this.state.spareEZ = this.state.spareDW & this.state.spareEZ;
        this.state.spareEZ = this.state.spareFy ^ this.state.spareEZ;
        this.state.spareFY = this.state.spareEZ ^ this.state.spareFY;
        this.state.spareFY = this.state.spareEe & ~this.state.spareFY;
        this.state.spareFY = this.state.spareEM ^ this.state.spareFY;
        this.state.spareDx = this.state.spareFY ^ this.state.spareDx;
        // spareFY and spareEM both take spareDx AND NOT spareEd, and spareEZ takes spareDx AND
        // spareEd, splitting the new spareDx by spareEd. Example: spareDx=1100 and spareEd=1010
        // give 0100 for the first two and 1000 for spareEZ.
        this.state.spareFY = this.state.spareDx & ~this.state.spareEd;
        this.state.spareEM = this.state.spareDx & ~this.state.spareEd;
        this.state.spareEZ = this.state.spareDx & this.state.spareEd;
        // (spareEm AND spareEU) XOR spareEU equals spareEU AND NOT spareEm. This is gated by
        // spareDW and inverted under spareEC. It is then XORed with spareFe, which gained spareEu
        // XOR spareDA earlier, and added to spareEV before spareDR is updated.
        this.state.spareFy = this.state.spareEm & this.state.spareEU;
        this.state.spareFy = this.state.spareEU ^ this.state.spareFy;
        this.state.spareFy = this.state.spareDW & this.state.spareFy;
        this.state.spareFy = this.state.spareEC & ~this.state.spareFy;
        this.state.spareFy = this.state.spareFe ^ this.state.spareFy;
        this.state.spareEV = this.state.spareFy ^ this.state.spareEV;
        this.state.spareDR = this.state.spareEV ^ this.state.spareDR;
        // spareEB still has its value from before this call, since it is only reassigned after
        // spareFe is finished. The spareGe and spareFi values from the top of the pass combine
        // into spareEE, which then selects among spareEg, spareEw, spareDY and spareDu.
        this.state.spareGe = this.state.spareEB & ~this.state.spareGe;
        this.state.spareGe = this.state.spareFi ^ this.state.spareGe;
        this.state.spareEE = this.state.spareGe ^ this.state.spareEE;
        // spareGe is saved as spareEg AND spareEE and stays unchanged until spareFQ is built.
        // Partial results in this group are gated by spareDu, and some also by spareEo, before
        // they update spareDZ, spareDV, spareEB, spareEj, spareED, spareDF and spareDD.
        this.state.spareGe = this.state.spareEg & this.state.spareEE;
        this.state.spareFi = this.state.spareEw & ~this.state.spareEE;
        this.state.spareEV = this.state.spareEg & this.state.spareFi;
        this.state.spareEV = this.state.spareEV & ~this.state.spareDY;
        // spareGb keeps its old bits only where spareEE is 0, and spareFM only where spareEE is 1.
        // Both are then XORed with the same spareEW, which has to happen before spareEW is rebuilt
        // as spareEw XOR spareEE.
        this.state.spareGb = this.state.spareGb & ~this.state.spareEE;
        this.state.spareGb = this.state.spareEW ^ this.state.spareGb;
        this.state.spareFM = this.state.spareFM & this.state.spareEE;
        this.state.spareFM = this.state.spareEW ^ this.state.spareFM;
        this.state.spareEW = this.state.spareEw ^ this.state.spareEE;
        this.state.spareFv = this.state.spareEW ^ this.state.spareFv;
        this.state.spareFy = this.state.spareDY & ~this.state.spareFv;
        // Three fields receive the same value, spareEg AND spareEW, and are developed separately.
        // spareFk is developed at once, spareFe once spareFf exists, and spareEU when spareFt is
        // rebuilt, so a later change to one leaves the others intact.
        this.state.spareFe = this.state.spareEg & this.state.spareEW;
        this.state.spareEU = this.state.spareEg & this.state.spareEW;
        this.state.spareFk = this.state.spareEg & this.state.spareEW;
        // The spareFk chain reads the spareFi mask (spareEw AND NOT spareEE) and the old spareFo.
        // spareFo is recomputed a few steps later from spareEg and spareEE, so this read must come
        // first. Lanes where spareDY is 0 reduce the chain to spareDu AND NOT spareFo.
        this.state.spareFk = this.state.spareFi ^ this.state.spareFk;
        this.state.spareFk = this.state.spareFk & this.state.spareDY;
        this.state.spareFk = this.state.spareFo ^ this.state.spareFk;
        this.state.spareFk = this.state.spareDu & ~this.state.spareFk;
        // spareEW, already copied into the three fields above, becomes spareEw XOR (spareEg AND
        // NOT spareEW). It is added to spareFy, which held spareDY AND NOT spareFv. spareFo is
        // then rebuilt, and spareEE XOR (spareEg AND NOT spareEE) equals spareEE OR spareEg.
        this.state.spareEW = this.state.spareEg & ~this.state.spareEW;
        this.state.spareEW = this.state.spareEw ^ this.state.spareEW;
        this.state.spareFy = this.state.spareEW ^ this.state.spareFy;
        this.state.spareFo = this.state.spareEg & ~this.state.spareEE;
        this.state.spareFo = this.state.spareEE ^ this.state.spareFo;
        // In lanes where spareEE is 0 the AND-NOT step yields 0, so there spareFa becomes spareFb
        // and spareFl becomes the old spareFf before spareDu gates it. spareFl then takes spareFM
        // by XOR and updates spareDZ.
        this.state.spareFa = this.state.spareEE & ~this.state.spareFa;
        this.state.spareFa = this.state.spareFb ^ this.state.spareFa;
        this.state.spareFl = this.state.spareEE & ~this.state.spareFl;
        this.state.spareFl = this.state.spareFf ^ this.state.spareFl;
        this.state.spareFl = this.state.spareDu & this.state.spareFl;
        this.state.spareFl = this.state.spareFM ^ this.state.spareFl;
        this.state.spareDZ = this.state.spareFl ^ this.state.spareDZ;
        // spareFA keeps its old bits outside spareEE, takes spareFf, is gated by spareDu and is
        // XORed with spareGb before spareDV is updated. Right after, spareDV OR spareFd goes into
        // spareFA and spareDV OR spareEd into spareGb. These stay unchanged until the spareEl
        // group and the spareEz group read them.
        this.state.spareFA = this.state.spareFA & ~this.state.spareEE;
        this.state.spareFA = this.state.spareFf ^ this.state.spareFA;
        this.state.spareFA = this.state.spareDu & this.state.spareFA;
        this.state.spareFA = this.state.spareGb ^ this.state.spareFA;
        this.state.spareDV = this.state.spareFA ^ this.state.spareDV;
        this.state.spareFA = this.state.spareDV | this.state.spareFd;
        this.state.spareGb = this.state.spareDV | this.state.spareEd;
        // spareFf holds spareEE OR spareEw and is read by several later masks. The spareFt it
        // produces goes by XOR into spareFc and into spareEV, which held spareEg AND spareFi AND
        // NOT spareDY. spareEV is then kept only in spareDu lanes.
        this.state.spareFf = this.state.spareEE | this.state.spareEw;
        this.state.spareFt = this.state.spareFf ^ this.state.spareFt;
        this.state.spareFc = this.state.spareFt ^ this.state.spareFc;
        this.state.spareEV = this.state.spareFt ^ this.state.spareEV;
        this.state.spareEV = this.state.spareDu & this.state.spareEV;
        // spareFt is reused as spareFi XOR (spareEg AND spareFf). spareFl keeps its spareDY lanes
        // for the later spareFM step. spareFe then starts from spareFf XOR its copy of spareEg AND
        // spareEW.
        this.state.spareFt = this.state.spareEg & this.state.spareFf;
        this.state.spareFt = this.state.spareFi ^ this.state.spareFt;
        this.state.spareFl = this.state.spareFt & this.state.spareDY;
        this.state.spareFe = this.state.spareFf ^ this.state.spareFe;
        this.state.spareFe = this.state.spareDY & ~this.state.spareFe;
        this.state.spareFe = this.state.spareEW ^ this.state.spareFe;
        this.state.spareFe = this.state.spareDu & ~this.state.spareFe;
        this.state.spareFe = this.state.spareFy ^ this.state.spareFe;
        // Lanes where spareEo is 1 are cleared, so there spareFe is 0 until spareFv is XORed in
        // just before spareEB is updated.
        this.state.spareFe = this.state.spareFe & ~this.state.spareEo;
        // (spareEE OR spareEw) AND NOT spareEE equals spareEw AND NOT spareEE, the same bits
        // spareFi received at the start of this group. Example lane spareEE=0, spareEw=1 gives 1,
        // and any lane with spareEE=1 gives 0.
        this.state.spareFy = this.state.spareFf & ~this.state.spareEE;
        this.state.spareFM = this.state.spareEg & ~this.state.spareFy;
        this.state.spareFM = this.state.spareDY & ~this.state.spareFM;
        this.state.spareFb = this.state.spareEg & ~this.state.spareFy;
        this.state.spareFb = this.state.spareFi ^ this.state.spareFb;
        this.state.spareFb = this.state.spareFb & ~this.state.spareDY;
        this.state.spareFb = this.state.spareFt ^ this.state.spareFb;
        this.state.spareFb = this.state.spareDu & ~this.state.spareFb;
        // spareEN absorbs spareFy. Lanes where spareDY is 1 are forced to 1, so there spareEN ends
        // as NOT spareFv, read just before spareFv is rebuilt from spareEE and spareEw.
        this.state.spareEN = this.state.spareFy ^ this.state.spareEN;
        this.state.spareEN = this.state.spareDY | this.state.spareEN;
        this.state.spareEN = this.state.spareFv ^ this.state.spareEN;
        // spareFt and spareFv both start as spareEg AND spareEE AND NOT spareEw. spareFt waits for
        // the spareFj step below. spareFv passes through spareFy, spareDY, spareEW, spareDu and
        // spareEN, then joins spareFe to update spareEB.
        this.state.spareFv = this.state.spareEE & ~this.state.spareEw;
        this.state.spareFt = this.state.spareEg & this.state.spareFv;
        this.state.spareFv = this.state.spareEg & this.state.spareFv;
        this.state.spareFv = this.state.spareFy ^ this.state.spareFv;
        this.state.spareFv = this.state.spareDY & ~this.state.spareFv;
        this.state.spareFv = this.state.spareEW ^ this.state.spareFv;
        this.state.spareFv = this.state.spareDu & this.state.spareFv;
        this.state.spareFv = this.state.spareEN ^ this.state.spareFv;
        this.state.spareFe = this.state.spareFv ^ this.state.spareFe;
        this.state.spareEB = this.state.spareFe ^ this.state.spareEB;
        // spareFU is built with the AND-NOT-then-XOR pattern and gated by spareDu. It is finally
        // XORed with spareDH, which still holds the value the call started with, and the result
        // stays in spareFU.
        this.state.spareFU = this.state.spareEE & ~this.state.spareFU;
        this.state.spareFU = this.state.spareFz ^ this.state.spareFU;
        this.state.spareFU = this.state.spareDu & ~this.state.spareFU;
        this.state.spareFU = this.state.spareFa ^ this.state.spareFU;
        this.state.spareFU = this.state.spareFU ^ this.state.spareDH;
        // Where spareEE is 0, spareEL starts as 0, and spareFG is 0 before spareFE is added.
        // spareEI is read by the spareEL step before it is replaced with spareEg AND spareEE. The
        // combined spareEL updates spareEj.
        this.state.spareEL = this.state.spareEL & this.state.spareEE;
        this.state.spareEL = this.state.spareEI ^ this.state.spareEL;
        this.state.spareEL = this.state.spareDu & ~this.state.spareEL;
        this.state.spareEI = this.state.spareEg & this.state.spareEE;
        this.state.spareFG = this.state.spareEE & ~this.state.spareFG;
        this.state.spareFG = this.state.spareFE ^ this.state.spareFG;
        this.state.spareEL = this.state.spareFG ^ this.state.spareEL;
        this.state.spareEj = this.state.spareEL ^ this.state.spareEj;
        // The new spareEj now selects among spareES, spareFW and the masks taken from spareEr and
        // spareEb at the start. Example lane spareEj=1: spareEL becomes NOT spareEr and spareEY
        // becomes NOT spareFW. With spareEj=0, spareEL is spareEr XOR spareES.
        this.state.spareEL = this.state.spareEj | this.state.spareES;
        this.state.spareEL = this.state.spareEr ^ this.state.spareEL;
        this.state.spareEY = this.state.spareEj | this.state.spareEY;
        this.state.spareEY = this.state.spareFW ^ this.state.spareEY;
        this.state.spareFG = this.state.spareEb & ~this.state.spareEj;
        this.state.spareFG = this.state.spareFB ^ this.state.spareFG;
        this.state.spareFE = this.state.spareEj | this.state.spareFh;
        this.state.spareFE = this.state.spareFW ^ this.state.spareFE;
        this.state.spareFa = this.state.spareFW & ~this.state.spareEj;
        this.state.spareFa = this.state.spareEK ^ this.state.spareFa;
        // spareEr XOR (spareEj OR spareEr) equals spareEj AND NOT spareEr: lanes with spareEr=1
        // give 0, and the others give spareEj. The old spareEK, spareEb AND spareEr, was read by
        // the spareFa step just before.
        this.state.spareEK = this.state.spareEj | this.state.spareEr;
        this.state.spareEK = this.state.spareEr ^ this.state.spareEK;
        this.state.spareFz = this.state.spareES & ~this.state.spareEj;
        this.state.spareFe = this.state.spareFW ^ this.state.spareEj;
        this.state.spareFv = this.state.spareEr & ~this.state.spareEj;
        this.state.spareFv = this.state.spareFB ^ this.state.spareFv;
        this.state.spareFB = this.state.spareFh & ~this.state.spareEj;
        this.state.spareEN = this.state.spareEb & ~this.state.spareEj;
        this.state.spareEW = this.state.spareEj | this.state.spareFW;
        // spareEr XOR (spareEr AND NOT spareEj) leaves spareEr AND spareEj, so spareFy here is 1
        // only in lanes where both are 1.
        this.state.spareFy = this.state.spareEr & ~this.state.spareEj;
        this.state.spareFy = this.state.spareEr ^ this.state.spareFy;
        // spareES keeps its bits outside spareEj before spareFW is added. spareFW itself is
        // replaced only after every read of its old value in this group, and it becomes spareEr
        // XOR (spareEb AND NOT spareEj).
        this.state.spareES = this.state.spareES & ~this.state.spareEj;
        this.state.spareES = this.state.spareFW ^ this.state.spareES;
        this.state.spareFW = this.state.spareEb & ~this.state.spareEj;
        this.state.spareFW = this.state.spareEr ^ this.state.spareFW;
        this.state.spareFi = this.state.spareEr & ~this.state.spareEj;
        this.state.spareFZ = this.state.spareEj | this.state.spareEb;
        // spareFR is spareEw AND spareEE, so spareFj (spareEE AND NOT spareFR) equals spareEE AND
        // NOT spareEw. Example lane spareEE=1, spareEw=1 gives spareFR=1 and spareFj=0. The
        // spareFQ built from it is gated by spareDu and waits until spareFl is ready.
        this.state.spareFR = this.state.spareEw & this.state.spareEE;
        this.state.spareFj = this.state.spareEE & ~this.state.spareFR;
        this.state.spareFQ = this.state.spareFj ^ this.state.spareFQ;
        this.state.spareFQ = this.state.spareDY & ~this.state.spareFQ;
        this.state.spareFQ = this.state.spareGe ^ this.state.spareFQ;
        this.state.spareFQ = this.state.spareDu & this.state.spareFQ;
        // spareFt, still spareEg AND spareEE AND NOT spareEw, absorbs spareFj and goes into
        // spareFM. spareFM is then kept only in spareDu lanes where the sum is 0.
        this.state.spareFt = this.state.spareFj ^ this.state.spareFt;
        this.state.spareFM = this.state.spareFt ^ this.state.spareFM;
        this.state.spareFM = this.state.spareDu & ~this.state.spareFM;
        // spareFt is reused after its previous value went into spareFM. The new chain ends with
        // spareEo OR spareFt, so lanes with spareEo set are 1 there. After the XOR with spareEV,
        // those lanes contribute NOT spareEV to spareED.
        this.state.spareFt = this.state.spareFR & this.state.spareDY;
        this.state.spareFt = this.state.spareEU ^ this.state.spareFt;
        this.state.spareFt = this.state.spareDu & this.state.spareFt;
        this.state.spareFt = this.state.spareFc ^ this.state.spareFt;
        this.state.spareFt = this.state.spareEo | this.state.spareFt;
        // spareEI combines spareFR with spareEg and spareDY. spareFc is rebuilt as spareFR XOR
        // spareEg after its earlier value was consumed by the spareFt step above. It is used
        // twice: once in spareEI, and once, after XOR with spareDY, in spareEV.
        this.state.spareEI = this.state.spareFR ^ this.state.spareEI;
        this.state.spareEI = this.state.spareDY | this.state.spareEI;
        this.state.spareFc = this.state.spareFR ^ this.state.spareEg;
        this.state.spareEI = this.state.spareFc ^ this.state.spareEI;
        this.state.spareFk = this.state.spareEI ^ this.state.spareFk;
        this.state.spareFk = this.state.spareEo | this.state.spareFk;
        this.state.spareFc = this.state.spareFc ^ this.state.spareDY;
        this.state.spareEV = this.state.spareFc ^ this.state.spareEV;
        this.state.spareFt = this.state.spareEV ^ this.state.spareFt;
        this.state.spareED = this.state.spareFt ^ this.state.spareED;
        // spareFt takes spareFR AND NOT spareDY before spareFR is narrowed by spareEg, so it still
        // sees the full spareEw AND spareEE mask. Three XORs then carry the new spareFt through
        // spareFb and spareFk into spareDF.
        this.state.spareFt = this.state.spareFR & ~this.state.spareDY;
        this.state.spareFR = this.state.spareEg & this.state.spareFR;
        this.state.spareFR = this.state.spareFf ^ this.state.spareFR;
        this.state.spareFt = this.state.spareFR ^ this.state.spareFt;
        this.state.spareFb = this.state.spareFt ^ this.state.spareFb;
        this.state.spareFk = this.state.spareFb ^ this.state.spareFk;
        this.state.spareDF = this.state.spareFk ^ this.state.spareDF;
        // spareFl picks up spareFR, now spareFf XOR (spareEg AND spareFR), and passes it into
        // spareFM. spareFl is then rebuilt from spareDY, spareEE and spareFo and added to the
        // waiting spareFQ. After clearing spareEo lanes and adding spareFM, spareFQ updates
        // spareDD.
        this.state.spareFl = this.state.spareFR ^ this.state.spareFl;
        this.state.spareFM = this.state.spareFl ^ this.state.spareFM;
        this.state.spareFl = this.state.spareDY & ~this.state.spareEE;
        this.state.spareFl = this.state.spareFo ^ this.state.spareFl;
        this.state.spareFQ = this.state.spareFl ^ this.state.spareFQ;
        this.state.spareFQ = this.state.spareFQ & ~this.state.spareEo;
        this.state.spareFQ = this.state.spareFM ^ this.state.spareFQ;
        this.state.spareDD = this.state.spareFQ ^ this.state.spareDD;
        // With spareDD and spareDL updated, three masks are stored: spareFQ and spareFl both get
        // spareDL OR spareDD, and spareFM gets spareDD AND NOT spareDL. spareFl is later widened
        // by spareDT. spareFQ and spareFM are not touched again until spareDv exists.
        this.state.spareFQ = this.state.spareDL | this.state.spareDD;
        this.state.spareFM = this.state.spareDD & ~this.state.spareDL;
        this.state.spareFl = this.state.spareDL | this.state.spareDD;
        // spareGc and spareGa still hold their starting values, and spareFS is the value set from
        // spareFX near the top. The chain gated by spareDH and spareEf ends in spareEX and then
        // updates spareEc.
        this.state.spareGc = this.state.spareDH & this.state.spareGc;
        this.state.spareGc = this.state.spareGa ^ this.state.spareGc;
        this.state.spareGc = this.state.spareEf & ~this.state.spareGc;
        this.state.spareGc = this.state.spareFS ^ this.state.spareGc;
        this.state.spareEX = this.state.spareGc ^ this.state.spareEX;
        this.state.spareEc = this.state.spareEX ^ this.state.spareEc;
        // spareEX is reused for spareEc XOR spareDE, and spareFS and spareGa become masks of it
        // with spareEy and spareDw.
        this.state.spareEX = this.state.spareEc ^ this.state.spareDE;
        this.state.spareFS = this.state.spareEy & this.state.spareEX;
        this.state.spareGa = this.state.spareEX | this.state.spareDw;
        // spareDH is reassigned here for the first time in the pass, so every later read sees this
        // value. spareEX XOR (spareEy AND NOT spareEX) equals spareEX OR spareEy, so spareDH ends
        // as (spareEX OR spareEy) with the spareDw bits cleared. Example lane spareEX=0,
        // spareEy=1, spareDw=0 gives 1.
        this.state.spareDH = this.state.spareEy & ~this.state.spareEX;
        this.state.spareDH = this.state.spareEX ^ this.state.spareDH;
        this.state.spareDH = this.state.spareDH & ~this.state.spareDw;
        this.state.spareFo = this.state.spareEy & this.state.spareEX;
        this.state.spareFo = this.state.spareDE ^ this.state.spareFo;
        this.state.spareFo = this.state.spareFo & this.state.spareDU;
        // spareEX finally takes spareEy, giving spareEc XOR spareDE XOR spareEy. It keeps this
        // value for the spareFj step below and for the rebuild of spareDM.
        this.state.spareEX = this.state.spareEX ^ this.state.spareEy;
        // spareFR switches between spareDE AND NOT spareEc and, a few steps down, spareEc AND NOT
        // spareDE, and each version is read several times before the switch. Example lane
        // spareDE=1, spareEc=0: the first gives 1 and the second 0.
        this.state.spareFR = this.state.spareDE & ~this.state.spareEc;
        this.state.spareFk = this.state.spareEy & this.state.spareFR;
        this.state.spareFk = this.state.spareDE ^ this.state.spareFk;
        this.state.spareFk = this.state.spareDw | this.state.spareFk;
        this.state.spareFb = this.state.spareEy & this.state.spareFR;
        this.state.spareFb = this.state.spareFb & ~this.state.spareDw;
        this.state.spareFS = this.state.spareFR ^ this.state.spareFS;
        this.state.spareFS = this.state.spareFS & ~this.state.spareDw;
        this.state.spareFR = this.state.spareEc & ~this.state.spareDE;
        this.state.spareFt = this.state.spareEy & this.state.spareFR;
        // spareFt XOR (spareDw AND spareFt) leaves spareFt AND NOT spareDw, so spareFf ends as
        // spareDU AND NOT(spareFt AND NOT spareDw).
        this.state.spareFf = this.state.spareDw & this.state.spareFt;
        this.state.spareFf = this.state.spareFt ^ this.state.spareFf;
        this.state.spareFf = this.state.spareDU & ~this.state.spareFf;
        this.state.spareFb = this.state.spareFt ^ this.state.spareFb;
        this.state.spareFb = this.state.spareFb & this.state.spareDU;
        // spareEV and spareFR both receive spareEy AND spareFR, with spareFR at that moment
        // holding spareEc AND NOT spareDE. spareEV is extended below, and spareFR is kept for the
        // spareFG step after spareFv is finished.
        this.state.spareEV = this.state.spareEy & this.state.spareFR;
        this.state.spareFR = this.state.spareEy & this.state.spareFR;
        this.state.spareFc = this.state.spareEy & ~this.state.spareEc;
        // spareEI is spareEc OR spareDE. spareEU first takes the spareEy lanes inside it and then
        // those outside. spareFj later takes spareEI AND NOT spareDE, which equals spareEc AND NOT
        // spareDE. spareEI keeps its value until it is read into spareFG after spareDM is rebuilt.
        this.state.spareEI = this.state.spareEc | this.state.spareDE;
        this.state.spareEU = this.state.spareEy & this.state.spareEI;
        this.state.spareFk = this.state.spareEU ^ this.state.spareFk;
        this.state.spareEU = this.state.spareEy & ~this.state.spareEI;
        this.state.spareFj = this.state.spareDw | this.state.spareEU;
        this.state.spareFj = this.state.spareEX ^ this.state.spareFj;
        this.state.spareFb = this.state.spareFj ^ this.state.spareFb;
        this.state.spareFj = this.state.spareEI & ~this.state.spareDE;
        this.state.spareEV = this.state.spareFj ^ this.state.spareEV;
        this.state.spareFS = this.state.spareEV ^ this.state.spareFS;
        this.state.spareFS = this.state.spareDU & ~this.state.spareFS;
        this.state.spareFS = this.state.spareFk ^ this.state.spareFS;
        this.state.spareFc = this.state.spareFj ^ this.state.spareFc;
        this.state.spareFc = this.state.spareDw & ~this.state.spareFc;
        // spareGi keeps its old bits only where spareEc is 1 before spareGg is added, and the sum
        // updates spareDP. After that, spareGi and spareGg are reused as masks of spareDP, spareDX
        // and spareDz.
        this.state.spareGi = this.state.spareEc & this.state.spareGi;
        this.state.spareGi = this.state.spareGg ^ this.state.spareGi;
        this.state.spareDP = this.state.spareGi ^ this.state.spareDP;
        // For a lane with spareDP=1, spareDX=0 and spareDz=0, the steps below give spareGi=1,
        // spareGg=1, spareFk=0 and then 1, spareGe=0, spareFI ending at 0, spareFx=1, spareFF=1
        // before its update, and spareFD=1.
        this.state.spareGi = this.state.spareDP & ~this.state.spareDX;
        this.state.spareGg = this.state.spareGi & ~this.state.spareDz;
        this.state.spareGi = this.state.spareGi ^ this.state.spareDz;
        this.state.spareFk = this.state.spareDX & this.state.spareDP;
        this.state.spareEV = this.state.spareDP & ~this.state.spareFk;
        this.state.spareFX = this.state.spareEV ^ this.state.spareFX;
        this.state.spareEV = this.state.spareFk ^ this.state.spareDz;
        this.state.spareGe = this.state.spareFk & ~this.state.spareDz;
        this.state.spareGe = this.state.spareFk ^ this.state.spareGe;
        this.state.spareFk = this.state.spareDz | this.state.spareDP;
        this.state.spareFk = this.state.spareDX ^ this.state.spareFk;
        this.state.spareFI = this.state.spareDX & ~this.state.spareDP;
        this.state.spareGg = this.state.spareFI ^ this.state.spareGg;
        this.state.spareFI = this.state.spareDP & ~this.state.spareDz;
        this.state.spareFI = this.state.spareDP ^ this.state.spareFI;
        this.state.spareFx = this.state.spareDX ^ this.state.spareDP;
        this.state.spareFF = this.state.spareFx & ~this.state.spareDz;
        this.state.spareFD = this.state.spareDP | this.state.spareDX;
        // spareER, which held spareDz OR spareDX, takes spareDP OR spareDX by XOR. spareFH and
        // spareFF are finished from spareFD before spareFD and spareFV are recomputed as spareDz
        // OR spareDP.
        this.state.spareER = this.state.spareFD ^ this.state.spareER;
        this.state.spareFH = this.state.spareFD & ~this.state.spareDz;
        this.state.spareFH = this.state.spareDP ^ this.state.spareFH;
        this.state.spareFF = this.state.spareFD ^ this.state.spareFF;
        this.state.spareFD = this.state.spareDz | this.state.spareDP;
        this.state.spareFV = this.state.spareDz | this.state.spareDP;
        this.state.spareFV = this.state.spareFx ^ this.state.spareFV;
        // spareEc XOR (spareEy AND NOT spareEc) equals spareEc OR spareEy. That value updates
        // spareFc. spareFC gets the same value with the spareDw lanes cleared, for the spareFq
        // step.
        this.state.spareFx = this.state.spareEy & ~this.state.spareEc;
        this.state.spareFx = this.state.spareEc ^ this.state.spareFx;
        this.state.spareFc = this.state.spareFx ^ this.state.spareFc;
        this.state.spareFC = this.state.spareDw & this.state.spareFx;
        this.state.spareFC = this.state.spareFx ^ this.state.spareFC;
        // spareFx is widened by spareDw and combined with spareEU. It is then inverted under
        // spareDU, XORed with spareFc and gated by spareDM before spareFS is added, and the result
        // is folded into spareDT. spareDM here is still its starting value.
        this.state.spareFx = this.state.spareFx | this.state.spareDw;
        this.state.spareFx = this.state.spareEU ^ this.state.spareFx;
        this.state.spareFx = this.state.spareDU & ~this.state.spareFx;
        this.state.spareFx = this.state.spareFc ^ this.state.spareFx;
        this.state.spareFx = this.state.spareDM & this.state.spareFx;
        this.state.spareFx = this.state.spareFS ^ this.state.spareFx;
        this.state.spareDT = this.state.spareFx ^ this.state.spareDT;
        // spareFl, which held spareDL OR spareDD, is widened by the new spareDT. It is kept until
        // spareFp is XORed into it once spareDv exists.
        this.state.spareFl = this.state.spareDT | this.state.spareFl;
        // spareEJ is 0 in lanes where spareEc is 0 before spareFP is added, so there spareDB takes
        // just the old spareFP.
        this.state.spareEJ = this.state.spareEc & ~this.state.spareEJ;
        this.state.spareEJ = this.state.spareFP ^ this.state.spareEJ;
        this.state.spareDB = this.state.spareEJ ^ this.state.spareDB;
        // spareEJ XOR (spareEJ AND NOT spareEv) leaves spareEJ AND spareEv, so spareFP ends as
        // spareDX AND spareDB AND spareEv. Example lane spareDX=1, spareDB=1, spareEv=0: spareFP
        // is 1 after the first step and 0 after the second.
        this.state.spareEJ = this.state.spareDX & this.state.spareDB;
        this.state.spareFP = this.state.spareEJ & ~this.state.spareEv;
        this.state.spareFP = this.state.spareEJ ^ this.state.spareFP;
        // spareEJ becomes spareED AND spareDB and is held until spareDJ exists. spareFS, spareFc
        // and spareEU take masks of spareDB with spareEv and spareDX. They stay unchanged until
        // spareFq is rebuilt from spareEn.
        this.state.spareEJ = this.state.spareED & this.state.spareDB;
        this.state.spareFx = this.state.spareEv | this.state.spareDB;
        this.state.spareFS = this.state.spareEv | this.state.spareDB;
        this.state.spareFc = this.state.spareDX & ~this.state.spareDB;
        this.state.spareFx = this.state.spareFc ^ this.state.spareFx;
        this.state.spareFc = this.state.spareDX & this.state.spareDB;
        this.state.spareEU = this.state.spareDB & ~this.state.spareEv;
        // spareGf is spareEy AND NOT spareEc. spareFq is built from it together with spareEc,
        // spareDU and spareFC, then inverted under spareDM. spareFq then waits until spareEW is
        // XORed into it.
        this.state.spareGf = this.state.spareEy & ~this.state.spareEc;
        this.state.spareFq = this.state.spareDw & ~this.state.spareGf;
        this.state.spareFq = this.state.spareEc ^ this.state.spareFq;
        this.state.spareFq = this.state.spareDU & this.state.spareFq;
        this.state.spareFq = this.state.spareFC ^ this.state.spareFq;
        this.state.spareFq = this.state.spareDM & ~this.state.spareFq;
        // spareGf is narrowed outside spareDw and then runs through spareFt, spareDU, spareDH,
        // spareDM and spareFb before updating spareEh. spareDH here is the value set from spareEy
        // and spareEX.
        this.state.spareGf = this.state.spareGf & ~this.state.spareDw;
        this.state.spareGf = this.state.spareFt ^ this.state.spareGf;
        this.state.spareGf = this.state.spareDU & ~this.state.spareGf;
        this.state.spareGf = this.state.spareDH ^ this.state.spareGf;
        this.state.spareGf = this.state.spareDM & this.state.spareGf;
        this.state.spareGf = this.state.spareFb ^ this.state.spareGf;
        this.state.spareEh = this.state.spareGf ^ this.state.spareEh;
        // From here spareEh is combined with spareDB, spareED, spareEx and spareEF into masks,
        // some gated by spareDR. They are consumed only after spareDJ is updated much later, where
        // each is combined with spareDJ. Each of them is left untouched in between.
        this.state.spareGf = this.state.spareEx ^ this.state.spareEh;
        this.state.spareFb = this.state.spareGf & ~this.state.spareEF;
        this.state.spareDH = this.state.spareED & this.state.spareEh;
        // Example lane spareED=1, spareEh=1, spareDB=0: spareFt=1, spareFC=0, spareFp=0,
        // spareGh=1, spareGm=0, and spareGk=0 before its final form.
        this.state.spareFt = this.state.spareDB ^ this.state.spareEh;
        this.state.spareFC = this.state.spareFt ^ this.state.spareED;
        this.state.spareFp = this.state.spareED & ~this.state.spareFt;
        this.state.spareFp = this.state.spareDB ^ this.state.spareFp;
        this.state.spareFK = this.state.spareEh | this.state.spareEx;
        this.state.spareGj = this.state.spareEF | this.state.spareEh;
        this.state.spareGh = this.state.spareEh & ~this.state.spareDB;
        this.state.spareDH = this.state.spareGh ^ this.state.spareDH;
        this.state.spareFs = this.state.spareED & this.state.spareGh;
        this.state.spareFs = this.state.spareEh ^ this.state.spareFs;
        this.state.spareFw = this.state.spareED & ~this.state.spareGh;
        this.state.spareFw = this.state.spareDB ^ this.state.spareFw;
        this.state.spareFw = this.state.spareDR & this.state.spareFw;
        this.state.spareGk = this.state.spareEh & ~this.state.spareGh;
        this.state.spareGl = this.state.spareDB & this.state.spareEh;
        this.state.spareGl = this.state.spareED & this.state.spareGl;
        this.state.spareGm = this.state.spareDB & ~this.state.spareEh;
        this.state.spareGn = this.state.spareED & ~this.state.spareGm;
        this.state.spareGn = this.state.spareFt ^ this.state.spareGn;
        this.state.spareGo = this.state.spareED & ~this.state.spareGm;
        this.state.spareGp = this.state.spareEh | this.state.spareGm;
        this.state.spareGq = this.state.spareED & this.state.spareGp;
        this.state.spareGp = this.state.spareED & this.state.spareGp;
        this.state.spareGp = this.state.spareGh ^ this.state.spareGp;
        this.state.spareGp = this.state.spareDR & this.state.spareGp;
        this.state.spareGr = this.state.spareED & this.state.spareGm;
        this.state.spareGr = this.state.spareDR & ~this.state.spareGr;
        this.state.spareGs = this.state.spareED & this.state.spareGm;
        this.state.spareGs = this.state.spareGm ^ this.state.spareGs;
        this.state.spareGs = this.state.spareDR & ~this.state.spareGs;
        this.state.spareGt = this.state.spareED & ~this.state.spareGm;
        this.state.spareGt = this.state.spareGm ^ this.state.spareGt;
        this.state.spareGu = this.state.spareED & this.state.spareGm;
        this.state.spareGu = this.state.spareFt ^ this.state.spareGu;
        this.state.spareFt = this.state.spareED & this.state.spareGm;
        this.state.spareFt = this.state.spareGk ^ this.state.spareFt;
        this.state.spareGk = this.state.spareED & this.state.spareEh;
        this.state.spareGk = this.state.spareEh ^ this.state.spareGk;
        this.state.spareGk = this.state.spareDR & this.state.spareGk;
        this.state.spareGv = this.state.spareDB | this.state.spareEh;
        this.state.spareGo = this.state.spareGv ^ this.state.spareGo;
        this.state.spareGv = this.state.spareED & ~this.state.spareGv;
        this.state.spareGv = this.state.spareEh ^ this.state.spareGv;
        // spareEP keeps its old bits only where spareEc is 1 before spareFm is XORed in, and the
        // result updates spareEz. spareEz then selects among the values built in the next group,
        // together with spareEd, spareDV, spareDx and spareDT.
        this.state.spareEP = this.state.spareEP & this.state.spareEc;
        this.state.spareEP = this.state.spareFm ^ this.state.spareEP;
        this.state.spareEz = this.state.spareEP ^ this.state.spareEz;
        // spareEW, which held spareEj OR spareFW, is widened by spareEz, XORed with spareES, and
        // waits for the spareFv chain. spareEP XOR (spareEP AND NOT spareDV) leaves spareEP AND
        // spareDV, so spareFm becomes spareEz AND spareDV AND NOT spareEd.
        this.state.spareEW = this.state.spareEz | this.state.spareEW;
        this.state.spareEW = this.state.spareES ^ this.state.spareEW;
        this.state.spareEP = this.state.spareEz & ~this.state.spareEd;
        this.state.spareFm = this.state.spareEP & ~this.state.spareDV;
        this.state.spareFm = this.state.spareEP ^ this.state.spareFm;
        this.state.spareGw = this.state.spareFm | this.state.spareDx;
        // spareEP is recomputed from its value spareEz AND NOT spareEd: it is widened by spareDV,
        // XORed with spareEz and inverted under spareDx. It is completed later by an XOR with
        // spareGz.
        this.state.spareEP = this.state.spareDV | this.state.spareEP;
        this.state.spareEP = this.state.spareEz ^ this.state.spareEP;
        this.state.spareEP = this.state.spareDx & ~this.state.spareEP;
        // These steps read the masks set when spareEj was updated (spareFi, spareEL, spareEK and
        // spareES). Each is read here before this group reassigns it.
        this.state.spareFi = this.state.spareEz & ~this.state.spareFi;
        this.state.spareFi = this.state.spareEL ^ this.state.spareFi;
        this.state.spareFi = this.state.spareDx & this.state.spareFi;
        this.state.spareEK = this.state.spareEz & ~this.state.spareEK;
        this.state.spareEK = this.state.spareES ^ this.state.spareEK;
        this.state.spareFi = this.state.spareEK ^ this.state.spareFi;
        // spareEL is rebuilt from spareEz, spareEr and spareFE and XORed with spareDx. It is held
        // until the spareFe chain that updates spareDI reads it.
        this.state.spareEL = this.state.spareEz & ~this.state.spareEr;
        this.state.spareEL = this.state.spareFE ^ this.state.spareEL;
        this.state.spareEL = this.state.spareEL ^ this.state.spareDx;
        // spareFZ, which held spareEj OR spareEb, is split by spareEz: spareGx takes its lanes
        // where spareEz is 0, and spareFZ keeps those where spareEz is 1. Example: spareFZ=1100
        // and spareEz=1010 give 0100 and 1000.
        this.state.spareGx = this.state.spareFZ & ~this.state.spareEz;
        this.state.spareGx = this.state.spareFe ^ this.state.spareGx;
        this.state.spareFZ = this.state.spareEz & this.state.spareFZ;
        this.state.spareFZ = this.state.spareFz ^ this.state.spareFZ;
        this.state.spareFG = this.state.spareFG & this.state.spareEz;
        this.state.spareFG = this.state.spareFh ^ this.state.spareFG;
        this.state.spareFG = this.state.spareDx | this.state.spareFG;
        this.state.spareFG = this.state.spareGx ^ this.state.spareFG;
        // spareFe, which held spareFW XOR spareEj, keeps its spareEz lanes and adds spareFB, still
        // spareFh AND NOT spareEj. It is then cleared on spareDx lanes. spareFB is afterwards
        // replaced by spareFm XOR (spareEz OR spareDx).
        this.state.spareFe = this.state.spareEz & this.state.spareFe;
        this.state.spareFe = this.state.spareFB ^ this.state.spareFe;
        this.state.spareFe = this.state.spareFe & ~this.state.spareDx;
        this.state.spareFB = this.state.spareEz | this.state.spareDx;
        this.state.spareFB = this.state.spareFm ^ this.state.spareFB;
        // Lanes where spareDT is 1 become 1 before spareFi is XORed in. In those lanes spareEe
        // therefore flips wherever spareFi is 0.
        this.state.spareFW = this.state.spareFW & this.state.spareEz;
        this.state.spareFW = this.state.spareDx | this.state.spareFW;
        this.state.spareFW = this.state.spareFZ ^ this.state.spareFW;
        this.state.spareFW = this.state.spareDT | this.state.spareFW;
        this.state.spareFW = this.state.spareFi ^ this.state.spareFW;
        this.state.spareEe = this.state.spareFW ^ this.state.spareEe;
        // spareFW is reused for spareEd AND spareEz, and four fields receive this value with the
        // spareDV bits cleared. spareGx is further cleared on spareDx lanes and XORed with
        // spareFm. spareFm itself is then replaced by the plain copy.
        this.state.spareFW = this.state.spareEd & this.state.spareEz;
        this.state.spareFi = this.state.spareFW & ~this.state.spareDV;
        this.state.spareFZ = this.state.spareFW & ~this.state.spareDV;
        this.state.spareGx = this.state.spareFW & ~this.state.spareDV;
        this.state.spareGx = this.state.spareGx & ~this.state.spareDx;
        this.state.spareGx = this.state.spareFm ^ this.state.spareGx;
        this.state.spareFm = this.state.spareFW & ~this.state.spareDV;
        // spareFh is replaced by spareEz XOR spareEd only now, after its starting value was read
        // by the spareFG step above. spareGz takes spareFh XOR spareDV and completes spareEP.
        this.state.spareFh = this.state.spareEz ^ this.state.spareEd;
        this.state.spareFi = this.state.spareFh ^ this.state.spareFi;
        this.state.spareFi = this.state.spareDx & this.state.spareFi;
        this.state.spareGy = this.state.spareFh & ~this.state.spareDV;
        this.state.spareGz = this.state.spareFh ^ this.state.spareDV;
        this.state.spareEP = this.state.spareGz ^ this.state.spareEP;
        // spareGz is reused for spareFz XOR (spareFy AND spareEz), with spareFy still spareEr AND
        // spareEj. spareFy then follows the same pattern with spareEY and spareDx and is cleared
        // on spareDT lanes.
        this.state.spareGz = this.state.spareFy & this.state.spareEz;
        this.state.spareGz = this.state.spareFz ^ this.state.spareGz;
        this.state.spareFy = this.state.spareFy & this.state.spareEz;
        this.state.spareFy = this.state.spareEY ^ this.state.spareFy;
        this.state.spareFy = this.state.spareFy | this.state.spareDx;
        this.state.spareFy = this.state.spareGz ^ this.state.spareFy;
        this.state.spareFy = this.state.spareFy & ~this.state.spareDT;
        // spareEd AND NOT(spareEd AND NOT spareEz) equals spareEd AND spareEz, so spareEY holds
        // that. Example: spareEd=1100 and spareEz=1010 give spareGz=0100 and spareEY=1000.
        this.state.spareGz = this.state.spareEd & ~this.state.spareEz;
        this.state.spareEY = this.state.spareEd & ~this.state.spareGz;
        this.state.spareGb = this.state.spareEY ^ this.state.spareGb;
        this.state.spareFZ = this.state.spareEY ^ this.state.spareFZ;
        this.state.spareFz = this.state.spareDx & ~this.state.spareFZ;
        this.state.spareFY = this.state.spareFZ ^ this.state.spareFY;
        // spareDV OR spareEY is computed twice. The first copy in spareFZ is consumed by the XOR
        // with spareFh and the spareFi update before the second copy is needed for the chain
        // ending in spareGb.
        this.state.spareFZ = this.state.spareDV | this.state.spareEY;
        this.state.spareFZ = this.state.spareFh ^ this.state.spareFZ;
        this.state.spareFi = this.state.spareFZ ^ this.state.spareFi;
        this.state.spareFZ = this.state.spareDV | this.state.spareEY;
        this.state.spareFZ = this.state.spareEd ^ this.state.spareFZ;
        this.state.spareFZ = this.state.spareDx & ~this.state.spareFZ;
        this.state.spareFZ = this.state.spareGb ^ this.state.spareFZ;
        // spareEY is widened by spareDV, XORed with spareFW and added to spareEZ, which held
        // spareDx AND spareEd.
        this.state.spareEY = this.state.spareDV | this.state.spareEY;
        this.state.spareEY = this.state.spareFW ^ this.state.spareEY;
        this.state.spareEZ = this.state.spareEY ^ this.state.spareEZ;
        // spareFW and spareGb are rebuilt from spareGz AND NOT spareDV, after the previous spareGb
        // was read by the spareFZ step. spareGA is first spareGz XOR spareDV, which goes into
        // spareEM. It is then replaced by spareFh XOR (spareDV OR spareGz), which goes into
        // spareFh and spareFW.
        this.state.spareFW = this.state.spareGz & ~this.state.spareDV;
        this.state.spareFW = this.state.spareEd ^ this.state.spareFW;
        this.state.spareGb = this.state.spareDx | this.state.spareFW;
        this.state.spareGb = this.state.spareEd ^ this.state.spareGb;
        this.state.spareFW = this.state.spareDx & this.state.spareFW;
        this.state.spareGA = this.state.spareGz ^ this.state.spareDV;
        this.state.spareEM = this.state.spareGA ^ this.state.spareEM;
        this.state.spareGA = this.state.spareDV | this.state.spareGz;
        this.state.spareGA = this.state.spareFh ^ this.state.spareGA;
        // spareFh is forced to 1 on spareDF lanes. It keeps this value until the spareDN group
        // adds it to spareEm.
        this.state.spareFh = this.state.spareDx & this.state.spareGA;
        this.state.spareFh = this.state.spareDF | this.state.spareFh;
        this.state.spareFW = this.state.spareGA ^ this.state.spareFW;
        // spareFa held the starting spareEK XOR (spareFW AND NOT spareEj). It runs through
        // spareEz, spareFE and spareDx, joins spareFy and updates spareDu.
        this.state.spareFa = this.state.spareEz | this.state.spareFa;
        this.state.spareFa = this.state.spareFE ^ this.state.spareFa;
        this.state.spareFa = this.state.spareFa & ~this.state.spareDx;
        this.state.spareFa = this.state.spareEK ^ this.state.spareFa;
        this.state.spareFy = this.state.spareFa ^ this.state.spareFy;
        this.state.spareDu = this.state.spareFy ^ this.state.spareDu;
        // Masks of spareEz with spareDV and spareEd are finished here and stored for the spareDN
        // group. spareFm, spareGw and spareGy each absorb spareEz OR spareEd by XOR, and spareFz
        // absorbs the new spareFm.
        this.state.spareFy = this.state.spareDV | this.state.spareEz;
        this.state.spareFy = this.state.spareGz ^ this.state.spareFy;
        this.state.spareGz = this.state.spareEz | this.state.spareEd;
        this.state.spareFm = this.state.spareGz ^ this.state.spareFm;
        this.state.spareFz = this.state.spareFm ^ this.state.spareFz;
        this.state.spareGw = this.state.spareGz ^ this.state.spareGw;
        this.state.spareGy = this.state.spareGz ^ this.state.spareGy;
        this.state.spareGy = this.state.spareDx & ~this.state.spareGy;
        this.state.spareGy = this.state.spareEY ^ this.state.spareGy;
        this.state.spareGz = this.state.spareDx & ~this.state.spareGz;
        this.state.spareGz = this.state.spareFy ^ this.state.spareGz;
        // spareEN held spareEb AND NOT spareEj and now keeps only its spareEz lanes. Lanes with
        // spareDT=1 become 1 before spareEL is XORed in, so in those lanes spareDI is XORed with
        // NOT spareEL.
        this.state.spareEN = this.state.spareEN & this.state.spareEz;
        this.state.spareFe = this.state.spareEN ^ this.state.spareFe;
        this.state.spareFe = this.state.spareDT | this.state.spareFe;
        this.state.spareFe = this.state.spareEL ^ this.state.spareFe;
        this.state.spareDI = this.state.spareFe ^ this.state.spareDI;
        // spareFv held spareFB XOR (spareEr AND NOT spareEj). It runs through spareEz, spareES,
        // spareDx, spareEW, spareDT and spareFG, and ends with an XOR with spareDM, which is still
        // its starting value here.
        this.state.spareFv = this.state.spareFv & ~this.state.spareEz;
        this.state.spareFv = this.state.spareES ^ this.state.spareFv;
        this.state.spareFv = this.state.spareFv & ~this.state.spareDx;
        this.state.spareFv = this.state.spareEW ^ this.state.spareFv;
        this.state.spareFv = this.state.spareFv & ~this.state.spareDT;
        this.state.spareFv = this.state.spareFG ^ this.state.spareFv;
        this.state.spareFv = this.state.spareFv ^ this.state.spareDM;
        // spareFG is reused for spareDE AND spareEc, so spareDE AND NOT spareFG equals spareDE AND
        // NOT spareEc. The spareEW chain mixes this with spareEy and spareFj, and is inverted
        // twice, first under spareDw and then under spareDU.
        this.state.spareFG = this.state.spareDE & this.state.spareEc;
        this.state.spareEW = this.state.spareDE & ~this.state.spareFG;
        this.state.spareEW = this.state.spareEy & ~this.state.spareEW;
        this.state.spareEW = this.state.spareFj ^ this.state.spareEW;
        this.state.spareEW = this.state.spareDw & ~this.state.spareEW;
        this.state.spareEW = this.state.spareDU & ~this.state.spareEW;
        // spareFR, which held spareEy AND spareEc AND NOT spareDE, takes spareFG, is widened by
        // spareDw and is XORed with spareEc. The sum joins spareFo, which is then inverted under
        // spareDM; this is the last read of spareDM's starting value.
        this.state.spareFR = this.state.spareFG ^ this.state.spareFR;
        this.state.spareFR = this.state.spareDw | this.state.spareFR;
        this.state.spareFR = this.state.spareEc ^ this.state.spareFR;
        this.state.spareFo = this.state.spareFR ^ this.state.spareFo;
        this.state.spareFo = this.state.spareDM & ~this.state.spareFo;
        // spareDM is rebuilt here from spareEy, spareFG, spareDw and spareEX, and from now on
        // reads of spareDM see this value. It then joins spareEW, spareFq and finally spareEn.
        this.state.spareDM = this.state.spareEy & ~this.state.spareFG;
        this.state.spareDM = this.state.spareDw & ~this.state.spareDM;
        this.state.spareDM = this.state.spareEX ^ this.state.spareDM;
        this.state.spareEW = this.state.spareDM ^ this.state.spareEW;
        this.state.spareFq = this.state.spareEW ^ this.state.spareFq;
        this.state.spareEn = this.state.spareFq ^ this.state.spareEn;
        // With spareEn updated, spareFq becomes spareDB AND NOT spareEn. The following steps build
        // many masks from spareFq, spareEn, spareDB, spareDX and spareEv. Example lane spareDB=1,
        // spareEn=0, spareDX=1: spareFq=1, spareEW=1, spareEX=1, spareDM=0, and spareFR (spareDB
        // AND NOT spareFq) is 0.
        this.state.spareFq = this.state.spareDB & ~this.state.spareEn;
        this.state.spareEW = this.state.spareDX & this.state.spareFq;
        this.state.spareDM = this.state.spareDX & ~this.state.spareFq;
        this.state.spareDM = this.state.spareDM & ~this.state.spareEv;
        this.state.spareEX = this.state.spareDX & this.state.spareFq;
        // spareEQ, held since the top as spareDX AND NOT spareEv, receives spareDX AND spareFq.
        // spareEU, spareES and spareFe then take combinations of spareFR with spareEv.
        this.state.spareEQ = this.state.spareEX ^ this.state.spareEQ;
        this.state.spareFR = this.state.spareDB & ~this.state.spareFq;
        this.state.spareFj = this.state.spareDX & ~this.state.spareFR;
        this.state.spareEU = this.state.spareFR ^ this.state.spareEU;
        this.state.spareES = this.state.spareEv | this.state.spareFR;
        this.state.spareES = this.state.spareFR ^ this.state.spareES;
        this.state.spareFe = this.state.spareFR & ~this.state.spareEv;
        this.state.spareFR = this.state.spareDX & ~this.state.spareFR;
        this.state.spareEL = this.state.spareDX & ~this.state.spareFq;
        this.state.spareFc = this.state.spareFq ^ this.state.spareFc;
        this.state.spareEN = this.state.spareFc & ~this.state.spareEv;
        // spareFy is spareEn XOR spareDB, and spareFR and spareFe pick it up. spareEY gets spareFy
        // XOR (spareDX AND spareEn) XOR spareEv, which stays in the state.
        this.state.spareFy = this.state.spareEn ^ this.state.spareDB;
        this.state.spareFR = this.state.spareFy ^ this.state.spareFR;
        this.state.spareFe = this.state.spareFR ^ this.state.spareFe;
        this.state.spareFR = this.state.spareDX & ~this.state.spareFy;
        this.state.spareEY = this.state.spareDX & this.state.spareEn;
        this.state.spareEY = this.state.spareFy ^ this.state.spareEY;
        this.state.spareEY = this.state.spareEY ^ this.state.spareEv;
        // spareFm is spareEn AND spareDB, then narrowed to spareDX. spareFj combines it with
        // spareEv and spareEX before spareEX is reused as spareDB OR spareEn.
        this.state.spareFm = this.state.spareEn & this.state.spareDB;
        this.state.spareFa = this.state.spareDX & this.state.spareFm;
        this.state.spareFj = this.state.spareFm ^ this.state.spareFj;
        this.state.spareFj = this.state.spareFj & ~this.state.spareEv;
        this.state.spareFj = this.state.spareEX ^ this.state.spareFj;
        this.state.spareFm = this.state.spareDX & this.state.spareFm;
        this.state.spareEX = this.state.spareDB | this.state.spareEn;
        this.state.spareEW = this.state.spareEX ^ this.state.spareEW;
        this.state.spareFa = this.state.spareEX ^ this.state.spareFa;
        this.state.spareFa = this.state.spareEv & ~this.state.spareFa;
        this.state.spareFa = this.state.spareFc ^ this.state.spareFa;
        this.state.spareFc = this.state.spareDX & ~this.state.spareEX;
        // spareEK is spareEn AND NOT spareDB. spareFE takes its spareDX lanes and goes into
        // spareDM, then is rebuilt from spareEX and spareEv. spareEK itself ends as spareFq XOR
        // (spareDX AND NOT spareEK) before it updates spareFS.
        this.state.spareEK = this.state.spareEn & ~this.state.spareDB;
        this.state.spareFE = this.state.spareDX & this.state.spareEK;
        this.state.spareFE = this.state.spareFy ^ this.state.spareFE;
        this.state.spareDM = this.state.spareFE ^ this.state.spareDM;
        this.state.spareFE = this.state.spareDX & this.state.spareEK;
        this.state.spareFE = this.state.spareEX ^ this.state.spareFE;
        this.state.spareFE = this.state.spareEv & ~this.state.spareFE;
        this.state.spareEX = this.state.spareDB | this.state.spareEK;
        this.state.spareFR = this.state.spareEX ^ this.state.spareFR;
        this.state.spareEN = this.state.spareFR ^ this.state.spareEN;
        this.state.spareFc = this.state.spareEX ^ this.state.spareFc;
        this.state.spareFR = this.state.spareFc & ~this.state.spareEv;
        this.state.spareFR = this.state.spareEW ^ this.state.spareFR;
        this.state.spareFE = this.state.spareFc ^ this.state.spareFE;
        this.state.spareEL = this.state.spareEX ^ this.state.spareEL;
        this.state.spareEL = this.state.spareEL & ~this.state.spareEv;
        this.state.spareEL = this.state.spareFm ^ this.state.spareEL;
        this.state.spareEK = this.state.spareDX & ~this.state.spareEK;
        this.state.spareEK = this.state.spareFq ^ this.state.spareEK;
        this.state.spareFS = this.state.spareEK ^ this.state.spareFS;
        // spareFG, still spareDE AND spareEc, becomes spareEy AND NOT spareFG. It then passes
        // through spareEI, spareGa, spareFf and spareFo into spareEl, and each of those fields
        // adds its stored value along the way.
        this.state.spareFG = this.state.spareEy & ~this.state.spareFG;
        this.state.spareFG = this.state.spareEI ^ this.state.spareFG;
        this.state.spareGa = this.state.spareFG ^ this.state.spareGa;
        this.state.spareFf = this.state.spareGa ^ this.state.spareFf;
        this.state.spareFo = this.state.spareFf ^ this.state.spareFo;
        this.state.spareEl = this.state.spareFo ^ this.state.spareEl;
        // The updated spareEl now selects among the spareEt/spareDz combinations saved after
        // spareDz was updated, with spareDV, spareEd and spareEB as further masks. The results
        // flow into spareDO, spareDA and spareEo. Example lane spareEl=1, spareEt=1, spareDz=0:
        // spareFo and spareFf start at 1, spareGa is 0, and spareFG is 1 before the spareDV mask.
        this.state.spareFo = this.state.spareEl & this.state.spareET;
        this.state.spareFo = this.state.spareDV | this.state.spareFo;
        this.state.spareFf = this.state.spareEl & this.state.spareET;
        this.state.spareFf = this.state.spareFd ^ this.state.spareFf;
        this.state.spareGa = this.state.spareEl & ~this.state.spareFJ;
        this.state.spareGa = this.state.spareGa & ~this.state.spareDV;
        this.state.spareFG = this.state.spareEl & this.state.spareDz;
        this.state.spareFG = this.state.spareEt ^ this.state.spareFG;
        this.state.spareFG = this.state.spareFG & ~this.state.spareDV;
        this.state.spareEI = this.state.spareEl & ~this.state.spareEO;
        this.state.spareEI = this.state.spareDz ^ this.state.spareEI;
        this.state.spareFq = this.state.spareEl & this.state.spareGd;
        this.state.spareFq = this.state.spareFq & ~this.state.spareDV;
        this.state.spareFq = this.state.spareFf ^ this.state.spareFq;
        this.state.spareFq = this.state.spareFq | this.state.spareEd;
        this.state.spareFf = this.state.spareEl & this.state.spareGd;
        this.state.spareFf = this.state.spareFd ^ this.state.spareFf;
        this.state.spareFf = this.state.spareDV & ~this.state.spareFf;
        // spareEO and spareFr are rebuilt from spareEl only after their saved values have been
        // read. spareFr is inverted over spareEl, mixed with spareDz, spareDV and spareEt, and
        // cleared on spareEd lanes.
        this.state.spareEO = this.state.spareEl & ~this.state.spareEO;
        this.state.spareEO = this.state.spareET ^ this.state.spareEO;
        this.state.spareFm = this.state.spareEl & ~this.state.spareGd;
        this.state.spareFr = this.state.spareEl & ~this.state.spareFr;
        this.state.spareFr = this.state.spareDz ^ this.state.spareFr;
        this.state.spareFr = this.state.spareDV | this.state.spareFr;
        this.state.spareFr = this.state.spareEt ^ this.state.spareFr;
        this.state.spareFr = this.state.spareFr & ~this.state.spareEd;
        // spareEX takes spareFJ XOR (spareEl AND spareDz), and spareFc and spareEX then split it
        // by spareDV. spareFd is replaced by spareFd XOR spareEl after its saved value was read by
        // spareFf.
        this.state.spareEX = this.state.spareEl & this.state.spareDz;
        this.state.spareEX = this.state.spareFJ ^ this.state.spareEX;
        this.state.spareFc = this.state.spareDV & ~this.state.spareEX;
        this.state.spareEX = this.state.spareDV & this.state.spareEX;
        this.state.spareFd = this.state.spareFd ^ this.state.spareEl;
        this.state.spareEX = this.state.spareFd ^ this.state.spareEX;
        this.state.spareEW = this.state.spareFd & ~this.state.spareDV;
        this.state.spareFy = this.state.spareDV | this.state.spareFd;
        this.state.spareFy = this.state.spareEI ^ this.state.spareFy;
        // spareEI is reused for spareEl AND spareFJ, read before spareFJ is replaced by spareET
        // XOR (spareEl AND spareFJ). spareET is then rebuilt from the new spareFJ.
        this.state.spareEI = this.state.spareEl & this.state.spareFJ;
        this.state.spareGA = this.state.spareEI & ~this.state.spareDV;
        this.state.spareGA = this.state.spareFm ^ this.state.spareGA;
        this.state.spareGA = this.state.spareEB | this.state.spareGA;
        this.state.spareEI = this.state.spareEI & ~this.state.spareDV;
        this.state.spareEI = this.state.spareEt ^ this.state.spareEI;
        this.state.spareEI = this.state.spareEI & ~this.state.spareEd;
        this.state.spareFJ = this.state.spareEl & this.state.spareFJ;
        this.state.spareFJ = this.state.spareET ^ this.state.spareFJ;
        this.state.spareET = this.state.spareFJ & ~this.state.spareDV;
        this.state.spareET = this.state.spareFd ^ this.state.spareET;
        this.state.spareEI = this.state.spareET ^ this.state.spareEI;
        // spareFo takes the new spareFJ, and the chain through spareFq and spareGA sums the terms
        // built above into spareDO. Right after, spareGA, spareFq and spareFo are reset to masks
        // of spareEe and the new spareDO.
        this.state.spareFo = this.state.spareFJ ^ this.state.spareFo;
        this.state.spareFq = this.state.spareFo ^ this.state.spareFq;
        this.state.spareGA = this.state.spareFq ^ this.state.spareGA;
        this.state.spareDO = this.state.spareGA ^ this.state.spareDO;
        this.state.spareGA = this.state.spareEe & ~this.state.spareDO;
        this.state.spareFq = this.state.spareEe & this.state.spareDO;
        this.state.spareFo = this.state.spareEe & ~this.state.spareDO;
        // spareFf is completed from spareFJ, spareEd and the spareEX built from spareFd. spareEX
        // is then reused as spareDz XOR (spareEl AND spareEt) to finish spareFA and spareFr.
        this.state.spareFf = this.state.spareFJ ^ this.state.spareFf;
        this.state.spareFf = this.state.spareEd | this.state.spareFf;
        this.state.spareFf = this.state.spareEX ^ this.state.spareFf;
        this.state.spareEX = this.state.spareEl & this.state.spareEt;
        this.state.spareEX = this.state.spareDz ^ this.state.spareEX;
        this.state.spareFA = this.state.spareEX ^ this.state.spareFA;
        this.state.spareFr = this.state.spareFA ^ this.state.spareFr;
        // spareFA is reused for spareGd XOR spareEl. The spareFc chain is cleared on spareEd lanes
        // and forced to 1 on spareEB lanes before the XOR with spareEI. It ends with an XOR with
        // spareEy, and the result stays in spareFc.
        this.state.spareFA = this.state.spareGd ^ this.state.spareEl;
        this.state.spareFc = this.state.spareFA ^ this.state.spareFc;
        this.state.spareFc = this.state.spareFc & ~this.state.spareEd;
        this.state.spareFc = this.state.spareGa ^ this.state.spareFc;
        this.state.spareFc = this.state.spareFc | this.state.spareEB;
        this.state.spareFc = this.state.spareEI ^ this.state.spareFc;
        this.state.spareFc = this.state.spareFc ^ this.state.spareEy;
        // spareFG combines spareFA with spareEd, spareFy and spareEB and adds spareFf, then
        // updates spareDA. spareDA is read near the top of apply, so the next call sees this new
        // value there.
        this.state.spareFG = this.state.spareFA ^ this.state.spareFG;
        this.state.spareFG = this.state.spareFG | this.state.spareEd;
        this.state.spareFG = this.state.spareFy ^ this.state.spareFG;
        this.state.spareFG = this.state.spareFG & ~this.state.spareEB;
        this.state.spareFG = this.state.spareFf ^ this.state.spareFG;
        this.state.spareDA = this.state.spareFG ^ this.state.spareDA;
        // spareEW is built from spareEl, spareDz, spareGd, spareEd, spareEO, spareEB and finally
        // spareFr, and it updates spareEo. spareEo was read as a mask earlier in this pass, so
        // those reads saw its starting value.
        this.state.spareFG = this.state.spareEl & ~this.state.spareDz;
        this.state.spareFG = this.state.spareGd ^ this.state.spareFG;
        this.state.spareEW = this.state.spareFG ^ this.state.spareEW;
        this.state.spareEW = this.state.spareEW | this.state.spareEd;
        this.state.spareEW = this.state.spareEO ^ this.state.spareEW;
        this.state.spareEW = this.state.spareEW | this.state.spareEB;
        this.state.spareEW = this.state.spareFr ^ this.state.spareEW;
        this.state.spareEo = this.state.spareEW ^ this.state.spareEo;
        // spareFL is 0 where spareEc is 0 before spareFN is added, so in those lanes spareEp takes
        // just the old spareFN.
        this.state.spareFL = this.state.spareEc & ~this.state.spareFL;
        this.state.spareFL = this.state.spareFN ^ this.state.spareFL;
        this.state.spareEp = this.state.spareFL ^ this.state.spareEp;
        // spareFT, held since the top of the pass, takes the spareGc sum and updates spareEq.
        // spareFT is then reused as spareEi XOR spareEq.
        this.state.spareFT = this.state.spareGc ^ this.state.spareFT;
        this.state.spareEq = this.state.spareFT ^ this.state.spareEq;
        this.state.spareFT = this.state.spareEi ^ this.state.spareEq;
        // From here spareEq, spareEi, spareEa, spareDw and spareDS act as masks. Partial results
        // are either cleared on spareDS lanes (AND-NOT spareDS) or forced to 1 on them (OR
        // spareDS), and some are also cleared on spareEy lanes.
        this.state.spareGc = this.state.spareEa & this.state.spareFT;
        this.state.spareGc = this.state.spareDw & this.state.spareGc;
        this.state.spareGc = this.state.spareFg ^ this.state.spareGc;
        this.state.spareFL = this.state.spareEa & this.state.spareFT;
        // spareFN starts as spareFT XOR spareEa, which also goes into spareEG. It is then inverted
        // under spareDw, XORed with the old spareFn, cleared on spareDS lanes, XORed with spareEq,
        // and cleared on spareEy lanes.
        this.state.spareFN = this.state.spareFT ^ this.state.spareEa;
        this.state.spareEG = this.state.spareFN ^ this.state.spareEG;
        this.state.spareFN = this.state.spareDw & ~this.state.spareFN;
        this.state.spareFN = this.state.spareFn ^ this.state.spareFN;
        this.state.spareFN = this.state.spareFN & ~this.state.spareDS;
        this.state.spareFN = this.state.spareEq ^ this.state.spareFN;
        this.state.spareFN = this.state.spareFN & ~this.state.spareEy;
        // spareFO absorbs spareEq. spareEW takes spareDw AND NOT spareFO and passes it through
        // spareFg and spareDS. spareFO then keeps spareDw AND spareFO for the later spareEO and
        // spareFr terms.
        this.state.spareFO = this.state.spareEq ^ this.state.spareFO;
        this.state.spareEW = this.state.spareDw & ~this.state.spareFO;
        this.state.spareEW = this.state.spareFg ^ this.state.spareEW;
        this.state.spareEW = this.state.spareEW & ~this.state.spareDS;
        this.state.spareFO = this.state.spareDw & this.state.spareFO;
        // spareFr is spareEi OR spareEq. spareEO, spareFg and the narrowed spareFr are each
        // derived from it, with spareFg read before spareFr changes.
        this.state.spareFg = this.state.spareEa & ~this.state.spareEq;
        this.state.spareFr = this.state.spareEi | this.state.spareEq;
        this.state.spareEO = this.state.spareEa & ~this.state.spareFr;
        this.state.spareEO = this.state.spareEq ^ this.state.spareEO;
        this.state.spareFg = this.state.spareFr ^ this.state.spareFg;
        this.state.spareFg = this.state.spareDw & ~this.state.spareFg;
        this.state.spareFr = this.state.spareEa & ~this.state.spareFr;
        this.state.spareFr = this.state.spareFT ^ this.state.spareFr;
        this.state.spareFr = this.state.spareFr & ~this.state.spareDw;
        // spareEq AND NOT(spareEq AND NOT spareEi) equals spareEq AND spareEi, so spareGd holds
        // that until spareFL reads it. Example: spareEq=1100 and spareEi=1010 give spareFG=0100
        // and spareGd=1000.
        this.state.spareFG = this.state.spareEq & ~this.state.spareEi;
        this.state.spareGd = this.state.spareEq & ~this.state.spareFG;
        this.state.spareFf = this.state.spareEa & ~this.state.spareFG;
        this.state.spareFf = this.state.spareEi ^ this.state.spareFf;
        this.state.spareFf = this.state.spareDw & ~this.state.spareFf;
        this.state.spareFf = this.state.spareEO ^ this.state.spareFf;
        this.state.spareFf = this.state.spareFf & ~this.state.spareDS;
        // (spareEa AND spareFG) XOR spareFG leaves spareFG AND NOT spareEa. It joins spareFO,
        // which is then forced to 1 on spareDS lanes.
        this.state.spareEO = this.state.spareEa & this.state.spareFG;
        this.state.spareEO = this.state.spareFG ^ this.state.spareEO;
        this.state.spareFO = this.state.spareEO ^ this.state.spareFO;
        this.state.spareFO = this.state.spareDS | this.state.spareFO;
        // spareFu absorbs spareFG and passes into spareFg. spareFg is cleared on spareDS lanes,
        // takes spareGc, and is cleared on spareEy lanes. spareFu is replaced by spareEq OR
        // spareFn only after this read.
        this.state.spareFu = this.state.spareFG ^ this.state.spareFu;
        this.state.spareFg = this.state.spareFu ^ this.state.spareFg;
        this.state.spareFg = this.state.spareFg & ~this.state.spareDS;
        this.state.spareFg = this.state.spareGc ^ this.state.spareFg;
        this.state.spareFg = this.state.spareFg & ~this.state.spareEy;
        // spareFG is inverted over spareEa and XORed with spareFT, then split by spareDw. spareFT
        // keeps the part outside spareDw, through spareFn and spareDS, and spareFG keeps the
        // spareDw part.
        this.state.spareFG = this.state.spareEa & ~this.state.spareFG;
        this.state.spareFG = this.state.spareFT ^ this.state.spareFG;
        this.state.spareFT = this.state.spareDw & ~this.state.spareFG;
        this.state.spareFT = this.state.spareFn ^ this.state.spareFT;
        this.state.spareFT = this.state.spareDS & ~this.state.spareFT;
        this.state.spareFG = this.state.spareDw & this.state.spareFG;
        // spareFn is replaced by spareEi AND NOT spareEq only after both earlier reads of its
        // starting value. The spareEO chain is forced to 1 on spareDS lanes and XORed with
        // spareEG, and together with spareFg it updates spareDN.
        this.state.spareFn = this.state.spareEi & ~this.state.spareEq;
        this.state.spareGc = this.state.spareDw & this.state.spareFn;
        this.state.spareGc = this.state.spareFn ^ this.state.spareGc;
        this.state.spareGc = this.state.spareGc & ~this.state.spareDS;
        this.state.spareFu = this.state.spareEq | this.state.spareFn;
        this.state.spareEO = this.state.spareEa & this.state.spareFu;
        this.state.spareEO = this.state.spareFn ^ this.state.spareEO;
        this.state.spareEO = this.state.spareEO & ~this.state.spareDw;
        this.state.spareEO = this.state.spareDS | this.state.spareEO;
        this.state.spareEO = this.state.spareEG ^ this.state.spareEO;
        this.state.spareFg = this.state.spareEO ^ this.state.spareFg;
        this.state.spareDN = this.state.spareFg ^ this.state.spareDN;
        // Each pattern x AND NOT spareDN followed by an XOR, or spareDN OR x followed by an XOR,
        // picks between two values built in the spareEz group. Example lane spareDN=1: spareFZ
        // becomes spareEP, and spareGb becomes NOT spareFW. The spareFZ sum passes through spareFh
        // into spareEm.
        this.state.spareFZ = this.state.spareFZ & ~this.state.spareDN;
        this.state.spareFZ = this.state.spareEP ^ this.state.spareFZ;
        this.state.spareFh = this.state.spareFZ ^ this.state.spareFh;
        this.state.spareEm = this.state.spareFh ^ this.state.spareEm;
        this.state.spareGb = this.state.spareDN | this.state.spareGb;
        this.state.spareGb = this.state.spareFW ^ this.state.spareGb;
        this.state.spareFi = this.state.spareFi & ~this.state.spareDN;
        this.state.spareFi = this.state.spareFz ^ this.state.spareFi;
        this.state.spareEZ = this.state.spareDN | this.state.spareEZ;
        this.state.spareEZ = this.state.spareEM ^ this.state.spareEZ;
        // spareDF, set in the spareEE group, also gates these chains: it forces spareFY to 1 on
        // its lanes and clears spareGz and spareFB there. The results update spareDS, spareEk and
        // spareEg.
        this.state.spareFY = this.state.spareFY & ~this.state.spareDN;
        this.state.spareFY = this.state.spareGy ^ this.state.spareFY;
        this.state.spareFY = this.state.spareDF | this.state.spareFY;
        this.state.spareFY = this.state.spareGb ^ this.state.spareFY;
        this.state.spareDS = this.state.spareFY ^ this.state.spareDS;
        this.state.spareGz = this.state.spareDN | this.state.spareGz;
        this.state.spareGz = this.state.spareGw ^ this.state.spareGz;
        this.state.spareGz = this.state.spareGz & ~this.state.spareDF;
        this.state.spareGz = this.state.spareEZ ^ this.state.spareGz;
        this.state.spareEk = this.state.spareGz ^ this.state.spareEk;
        this.state.spareFB = this.state.spareDN | this.state.spareFB;
        this.state.spareFB = this.state.spareGx ^ this.state.spareFB;
        this.state.spareFB = this.state.spareFB & ~this.state.spareDF;
        this.state.spareFB = this.state.spareFi ^ this.state.spareFB;
        this.state.spareEg = this.state.spareFB ^ this.state.spareEg;
        // The new spareEg is combined with spareDA and spareDI, and these values remain in the
        // state when apply returns. Example lane spareEg=1, spareDA=1, spareDI=0: spareFB=1,
        // spareGx=0, spareGz=1, and spareEZ, which is spareEg XOR spareDA XOR spareDI, is 0.
        this.state.spareFB = this.state.spareDA & this.state.spareEg;
        this.state.spareFi = this.state.spareDA & this.state.spareEg;
        this.state.spareGx = this.state.spareDA & this.state.spareEg;
        this.state.spareGx = this.state.spareEg ^ this.state.spareGx;
        this.state.spareGz = this.state.spareDI | this.state.spareEg;
        this.state.spareEZ = this.state.spareEg ^ this.state.spareDA;
        this.state.spareEZ = this.state.spareEZ ^ this.state.spareDI;
        // spareGw adds one common term to spareFr and spareFG. spareFr carries it into spareFO.
        // spareFG carries it into spareFf and spareFT, and spareFT carries it into spareFN, whose
        // sum updates spareDJ.
        this.state.spareGw = this.state.spareEa & this.state.spareFu;
        this.state.spareGw = this.state.spareEi ^ this.state.spareGw;
        this.state.spareFr = this.state.spareGw ^ this.state.spareFr;
        this.state.spareFO = this.state.spareFr ^ this.state.spareFO;
        this.state.spareFG = this.state.spareGw ^ this.state.spareFG;
        this.state.spareFf = this.state.spareFG ^ this.state.spareFf;
        this.state.spareFT = this.state.spareFG ^ this.state.spareFT;
        this.state.spareFN = this.state.spareFT ^ this.state.spareFN;
        this.state.spareDJ = this.state.spareFN ^ this.state.spareDJ;
        // spareDJ now chooses between the masks prepared from spareEh, spareDB and spareED: an AND
        // with spareDJ followed by an XOR gives just the XORed mask in lanes where spareDJ is 0.
        // Example lane spareDJ=0: spareDH becomes spareGh before the spareDR gate. spareDR and
        // spareDZ gate the results, which are gathered into spareDW, spareEa, spareEw and spareEs.
        this.state.spareDH = this.state.spareDJ & this.state.spareDH;
        this.state.spareDH = this.state.spareGh ^ this.state.spareDH;
        this.state.spareDH = this.state.spareDR & ~this.state.spareDH;
        this.state.spareFs = this.state.spareFs | this.state.spareDJ;
        this.state.spareFs = this.state.spareGt ^ this.state.spareFs;
        this.state.spareGh = this.state.spareEh | this.state.spareDJ;
        this.state.spareGh = this.state.spareGt ^ this.state.spareGh;
        this.state.spareGh = this.state.spareDR & ~this.state.spareGh;
        this.state.spareGh = this.state.spareFs ^ this.state.spareGh;
        this.state.spareGh = this.state.spareDZ & this.state.spareGh;
        this.state.spareFs = this.state.spareDJ & ~this.state.spareFt;
        this.state.spareFs = this.state.spareGq ^ this.state.spareFs;
        this.state.spareGk = this.state.spareFs ^ this.state.spareGk;
        this.state.spareGk = this.state.spareDZ & this.state.spareGk;
        this.state.spareFs = this.state.spareDJ & ~this.state.spareEJ;
        this.state.spareFs = this.state.spareFC ^ this.state.spareFs;
        this.state.spareEJ = this.state.spareDJ & this.state.spareEJ;
        this.state.spareEJ = this.state.spareED ^ this.state.spareEJ;
        this.state.spareEJ = this.state.spareDR & this.state.spareEJ;
        this.state.spareEJ = this.state.spareFs ^ this.state.spareEJ;
        this.state.spareFt = this.state.spareDJ & this.state.spareFt;
        this.state.spareFt = this.state.spareGn ^ this.state.spareFt;
        this.state.spareGr = this.state.spareFt ^ this.state.spareGr;
        this.state.spareGk = this.state.spareGr ^ this.state.spareGk;
        this.state.spareDW = this.state.spareGk ^ this.state.spareDW;
        // Every result in this run is a function of spareDW, spareDO, spareEe and spareEm alone.
        // spareGA, spareFq and spareFo, which also absorb earlier values here, were themselves set
        // from spareEe and spareDO right after spareDO was updated. Example lane spareDW=1,
        // spareDO=0, spareEe=1: spareGk=1, spareGr=0, spareGq=1, and spareGb ends at 0.
        this.state.spareGk = this.state.spareDW | this.state.spareDO;
        this.state.spareGr = this.state.spareEe & ~this.state.spareGk;
        this.state.spareFt = this.state.spareEe & ~this.state.spareGk;
        this.state.spareFt = this.state.spareDO ^ this.state.spareFt;
        this.state.spareGn = this.state.spareEe & ~this.state.spareDW;
        this.state.spareFs = this.state.spareEe & ~this.state.spareDW;
        this.state.spareFC = this.state.spareDW & ~this.state.spareEm;
        this.state.spareGq = this.state.spareEe & this.state.spareDW;
        this.state.spareFN = this.state.spareDW & this.state.spareDO;
        this.state.spareGA = this.state.spareFN ^ this.state.spareGA;
        this.state.spareFN = this.state.spareEe & ~this.state.spareDW;
        this.state.spareFN = this.state.spareDW ^ this.state.spareFN;
        this.state.spareFT = this.state.spareFN & ~this.state.spareEm;
        this.state.spareFG = this.state.spareDO & ~this.state.spareDW;
        this.state.spareGw = this.state.spareEe & ~this.state.spareFG;
        this.state.spareGw = this.state.spareGk ^ this.state.spareGw;
        this.state.spareGk = this.state.spareFG ^ this.state.spareEe;
        // spareFG held spareDO AND NOT spareDW, so spareDO AND NOT spareFG equals spareDO AND
        // spareDW. Example lane spareDO=1, spareDW=1: the first step gives 1, and with spareEe=1
        // the next step gives 0.
        this.state.spareFG = this.state.spareDO & ~this.state.spareFG;
        this.state.spareFG = this.state.spareEe & ~this.state.spareFG;
        this.state.spareFr = this.state.spareDW ^ this.state.spareDO;
        this.state.spareFq = this.state.spareFr ^ this.state.spareFq;
        this.state.spareFG = this.state.spareFr ^ this.state.spareFG;
        this.state.spareFr = this.state.spareEe & ~this.state.spareFr;
        this.state.spareFr = this.state.spareDO ^ this.state.spareFr;
        this.state.spareFY = this.state.spareDW & ~this.state.spareDO;
        this.state.spareGb = this.state.spareEe & this.state.spareFY;
        this.state.spareGb = this.state.spareDW ^ this.state.spareGb;
        this.state.spareGy = this.state.spareDO | this.state.spareFY;
        this.state.spareGr = this.state.spareGy ^ this.state.spareGr;
        this.state.spareFY = this.state.spareEe & this.state.spareFY;
        this.state.spareFY = this.state.spareDO ^ this.state.spareFY;
        this.state.spareFo = this.state.spareDW ^ this.state.spareFo;
        // spareGt, spareGl, spareGm and spareFp finish their spareDJ selection, and spareDZ gates
        // the results. The sums update spareEa, spareEw and spareEs, and spareEw is then masked by
        // spareDu into spareGh.
        this.state.spareGt = this.state.spareDJ & ~this.state.spareGt;
        this.state.spareGs = this.state.spareGt ^ this.state.spareGs;
        this.state.spareGs = this.state.spareDZ & ~this.state.spareGs;
        this.state.spareGs = this.state.spareEJ ^ this.state.spareGs;
        this.state.spareEa = this.state.spareGs ^ this.state.spareEa;
        this.state.spareGl = this.state.spareDJ & ~this.state.spareGl;
        this.state.spareGl = this.state.spareGv ^ this.state.spareGl;
        this.state.spareGp = this.state.spareGl ^ this.state.spareGp;
        this.state.spareGm = this.state.spareDJ & ~this.state.spareGm;
        this.state.spareGm = this.state.spareGu ^ this.state.spareGm;
        this.state.spareDH = this.state.spareGm ^ this.state.spareDH;
        this.state.spareGh = this.state.spareDH ^ this.state.spareGh;
        this.state.spareEw = this.state.spareGh ^ this.state.spareEw;
        this.state.spareGh = this.state.spareEw & ~this.state.spareDu;
        this.state.spareFp = this.state.spareDJ & this.state.spareFp;
        this.state.spareFp = this.state.spareGo ^ this.state.spareFp;
        this.state.spareFw = this.state.spareFp ^ this.state.spareFw;
        this.state.spareFw = this.state.spareDZ & ~this.state.spareFw;
        this.state.spareFw = this.state.spareGp ^ this.state.spareFw;
        this.state.spareEs = this.state.spareFw ^ this.state.spareEs;
        // spareFL, which held spareEa AND spareFT, takes spareFu, is gated by spareDw and is XORed
        // with spareGd, then joins spareGc. Lanes with spareEy=1 are forced to 1 before spareFf is
        // added, so in those lanes spareDv is XORed with NOT spareFf.
        this.state.spareFL = this.state.spareFu ^ this.state.spareFL;
        this.state.spareFL = this.state.spareDw & this.state.spareFL;
        this.state.spareFL = this.state.spareGd ^ this.state.spareFL;
        this.state.spareGc = this.state.spareFL ^ this.state.spareGc;
        this.state.spareGc = this.state.spareEy | this.state.spareGc;
        this.state.spareGc = this.state.spareFf ^ this.state.spareGc;
        this.state.spareDv = this.state.spareGc ^ this.state.spareDv;
        // The final group uses the new spareDv with spareEx, spareEh, spareDD and spareDL to build
        // masks, then gates them with spareDT, spareEF, spareEp and spareEb. Its results are left
        // in fields such as spareDH, spareGp, spareFp, spareFb, spareEO, spareEG, spareGj and
        // spareFg when apply returns.
        this.state.spareGc = this.state.spareEx & ~this.state.spareDv;
        this.state.spareFf = this.state.spareGc ^ this.state.spareEh;
        this.state.spareFL = this.state.spareGc & ~this.state.spareEh;
        // spareFQ, still spareDL OR spareDD, takes spareFw by XOR and is masked by spareDT.
        // spareFw XOR (spareFw AND NOT spareDL) leaves spareFw AND spareDL. Example: spareFw=1100
        // and spareDL=1010 give 1000.
        this.state.spareFw = this.state.spareDD ^ this.state.spareDv;
        this.state.spareGp = this.state.spareDL | this.state.spareFw;
        this.state.spareFQ = this.state.spareFw ^ this.state.spareFQ;
        this.state.spareFQ = this.state.spareDT & this.state.spareFQ;
        this.state.spareFp = this.state.spareFw & ~this.state.spareDL;
        this.state.spareFp = this.state.spareFw ^ this.state.spareFp;
        this.state.spareFl = this.state.spareFp ^ this.state.spareFl;
        this.state.spareFl = this.state.spareEF & ~this.state.spareFl;
        this.state.spareFp = this.state.spareFp & this.state.spareDT;
        this.state.spareGo = this.state.spareFw ^ this.state.spareDL;
        // spareFK, which held spareEh OR spareEx, is XORed with spareDv to finish spareFb. It is
        // then reused as spareDD AND spareDv for spareFp, spareDH, spareFM, spareGu and spareGl.
        this.state.spareFK = this.state.spareDv ^ this.state.spareFK;
        this.state.spareFb = this.state.spareFK ^ this.state.spareFb;
        this.state.spareFK = this.state.spareDD & this.state.spareDv;
        this.state.spareFp = this.state.spareFK ^ this.state.spareFp;
        this.state.spareFp = this.state.spareEF & this.state.spareFp;
        this.state.spareDH = this.state.spareFK ^ this.state.spareDL;
        this.state.spareDH = this.state.spareDT | this.state.spareDH;
        this.state.spareFM = this.state.spareFK ^ this.state.spareFM;
        this.state.spareGm = this.state.spareFM & ~this.state.spareDT;
        this.state.spareGm = this.state.spareGm & this.state.spareEF;
        this.state.spareFM = this.state.spareDT & ~this.state.spareFM;
        this.state.spareGu = this.state.spareDv & ~this.state.spareFK;
        this.state.spareGl = this.state.spareFK & ~this.state.spareDL;
        this.state.spareGl = this.state.spareDD ^ this.state.spareGl;
        // spareEx XOR (spareEh OR spareDv OR spareEx) equals (spareEh OR spareDv) AND NOT spareEx,
        // which spareEJ keeps for the spareFb chain. Example lane spareEx=1: spareEJ is 0 whatever
        // spareEh and spareDv are.
        this.state.spareGv = this.state.spareEh | this.state.spareDv;
        this.state.spareGv = this.state.spareGc ^ this.state.spareGv;
        this.state.spareGv = this.state.spareEF & ~this.state.spareGv;
        this.state.spareGs = this.state.spareDv | this.state.spareEx;
        this.state.spareEJ = this.state.spareEh | this.state.spareGs;
        this.state.spareEJ = this.state.spareEx ^ this.state.spareEJ;
        this.state.spareGt = this.state.spareGs & ~this.state.spareEh;
        this.state.spareGt = this.state.spareGc ^ this.state.spareGt;
        this.state.spareFL = this.state.spareGs ^ this.state.spareFL;
        // spareGc is replaced by spareGs AND NOT spareEh only after spareGv and spareGt have read
        // its previous value. spareGy becomes (spareDv OR spareEx) AND NOT spareEx, which is
        // spareDv AND NOT spareEx.
        this.state.spareGc = this.state.spareGs & ~this.state.spareEh;
        this.state.spareGy = this.state.spareGs & ~this.state.spareEx;
        this.state.spareEM = this.state.spareEF | this.state.spareGy;
        this.state.spareFz = this.state.spareEh | this.state.spareGy;
        this.state.spareFz = this.state.spareEF & ~this.state.spareFz;
        this.state.spareFW = this.state.spareDv & ~this.state.spareEh;
        this.state.spareFz = this.state.spareFW ^ this.state.spareFz;
        this.state.spareFh = this.state.spareDv & ~this.state.spareEx;
        // spareFZ is spareDv AND NOT spareEx AND NOT spareEh, so spareGy XOR spareFZ is spareDv
        // AND spareEh AND NOT spareEx. spareGj, spareEF OR spareEh since the spareEh group, takes
        // that value and is cleared on spareEp lanes.
        this.state.spareFZ = this.state.spareFh & ~this.state.spareEh;
        this.state.spareFZ = this.state.spareGy ^ this.state.spareFZ;
        this.state.spareEP = this.state.spareEF | this.state.spareFZ;
        this.state.spareGj = this.state.spareFZ ^ this.state.spareGj;
        this.state.spareGj = this.state.spareGj & ~this.state.spareEp;
        this.state.spareFZ = this.state.spareFh & ~this.state.spareEh;
        // spareEO starts as spareEh OR spareDv. Lanes where spareEp is 1 leave spareEG at 1,
        // because the OR is its last step. Those lanes also make spareEO end as NOT spareFb after
        // the final XOR.
        this.state.spareFg = this.state.spareDL | this.state.spareDv;
        this.state.spareEO = this.state.spareEh | this.state.spareDv;
        this.state.spareEG = this.state.spareEO & ~this.state.spareEF;
        this.state.spareEG = this.state.spareFW ^ this.state.spareEG;
        this.state.spareEG = this.state.spareEp | this.state.spareEG;
        this.state.spareEO = this.state.spareEF | this.state.spareEO;
        this.state.spareEO = this.state.spareFL ^ this.state.spareEO;
        this.state.spareEO = this.state.spareEp | this.state.spareEO;
        this.state.spareEO = this.state.spareFb ^ this.state.spareEO;
        // spareFb is reused as spareDv AND NOT spareDD for spareGp and spareFL. The spareFL chain
        // adds spareFK, and after the XOR with spareFp the sum is inverted under spareEb into
        // spareFp.
        this.state.spareFb = this.state.spareDv & ~this.state.spareDD;
        this.state.spareGp = this.state.spareFb ^ this.state.spareGp;
        this.state.spareGp = this.state.spareDT & ~this.state.spareGp;
        this.state.spareFL = this.state.spareDv & ~this.state.spareDL;
        this.state.spareFL = this.state.spareFb ^ this.state.spareFL;
        this.state.spareFL = this.state.spareFL & this.state.spareDT;
        this.state.spareFL = this.state.spareFK ^ this.state.spareFL;
        this.state.spareFp = this.state.spareFL ^ this.state.spareFp;
        this.state.spareFp = this.state.spareEb & ~this.state.spareFp;
        // spareFb is rebuilt once more from spareDv, spareEh, spareGy, spareEF and spareEJ, and
        // cleared on spareEp lanes.
        this.state.spareFb = this.state.spareDv & ~this.state.spareEh;
        this.state.spareFb = this.state.spareGy ^ this.state.spareFb;
        this.state.spareFb = this.state.spareEF | this.state.spareFb;
        this.state.spareFb = this.state.spareEJ ^ this.state.spareFb;
        this.state.spareFb = this.state.spareFb & ~this.state.spareEp;
        // spareEJ and spareGy both take spareDL OR spareDv, and spareGy then finishes spareGp and
        // spareDH. spareDH had held spareDT OR (spareFK XOR spareDL) since spareFK became spareDD
        // AND spareDv.
        this.state.spareEJ = this.state.spareDL | this.state.spareDv;
        this.state.spareGy = this.state.spareDL | this.state.spareDv;
        this.state.spareGy = this.state.spareFw ^ this.state.spareGy;
        this.state.spareGp = this.state.spareGy ^ this.state.spareGp;
        this.state.spareGp = this.state.spareGp & ~this.state.spareEF;
        this.state.spareGp = this.state.spareFL ^ this.state.spareGp;
        this.state.spareGp = this.state.spareEb & ~this.state.spareGp;
        this.state.spareDH = this.state.spareGy ^ this.state.spareDH;
        this.state.spareDH = this.state.spareDH ^ this.state.spareEF;
        // spareFL is reused as spareDD OR spareDv. Its XOR with spareFg, which held spareDL OR
        // spareDv, is 0 on spareDv lanes and spareDD XOR spareDL elsewhere. spareFK ends as
        // spareFL AND NOT spareDv, which equals spareDD AND NOT spareDv.
        this.state.spareGy = this.state.spareDv & ~this.state.spareDL;
        this.state.spareFL = this.state.spareDD | this.state.spareDv;
        this.state.spareFg = this.state.spareFL ^ this.state.spareFg;
        this.state.spareFg = this.state.spareFg & ~this.state.spareDT;
        this.state.spareFg = this.state.spareFK ^ this.state.spareFg;
        this.state.spareFg = this.state.spareEF & ~this.state.spareFg;
        this.state.spareFK = this.state.spareFL & ~this.state.spareDv;
    }
}
