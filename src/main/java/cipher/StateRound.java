/*
 * Runs one fixed, straight-line network of bitwise AND, OR, XOR and AND-NOT assignments over the
 * integer fields of a shared crypto object, and rewrites many of those fields in place. No
 * operator shifts or adds, so each bit of every result depends only on the bits at the same
 * position in its operands, and the method works like many independent one-bit circuits run side
 * by side. Fields serve both as inputs and as scratch space that is overwritten again and again,
 * so the exact order of the statements fixes the outcome. Nothing is returned; the results stay in
 * the fields, where any other holder of the same crypto object reads them.
 */
package cipher;

/**
 * Holds nothing but the crypto reference, and apply takes no lock, so two calls running at the
 * same time on one crypto object could interleave their reads and writes of the same fields.
 */
final class StateRound implements ByteStep {
    /**
     * Keeps the reference the caller passed, so every write in apply changes the caller's object.
     * It is private and set only by the constructor, so it points at the same object for the life
     * of this step.
     */
    private crypto state;

    /**
     * No null check: a null argument is stored as is, and the first field read inside apply then
     * throws NullPointerException.
     */
    StateRound(final crypto state) {
        this.state = state;
    }

    // Mixes the shared state words in place; the byte arrays are not used.
    @Override
    public final void apply(byte[] input, byte[] output) {
        // Builds one term in spareEJ from its own current value: spareEL ^ (spareFv | (spareGd ^
        // (spareEJ & ~spareEc))). Traced for one bit with spareEJ=1, spareEc=0, spareGd=1,
        // spareFv=0 and spareEL=1: 1&1=1, then 1^1=0, then 0|0=0, then 1^0=1, so that bit of
        // spareEJ stays 1.
        state.spareEJ = state.spareEJ & ~state.spareEc;
        state.spareEJ = state.spareGd ^ state.spareEJ;
        state.spareEJ = state.spareFv | state.spareEJ;
        state.spareEJ = state.spareEL ^ state.spareEJ;
        // The term is XORed into spareEG, and the new spareEG into spareEn, so spareEn flips
        // exactly where the updated spareEG is 1. Swapping these two statements would fold the old
        // spareEG into spareEn instead.
        state.spareEG = state.spareEJ ^ state.spareEG;
        state.spareEn = state.spareEG ^ state.spareEn;
        // spareFE and spareFm are rebuilt here and their combination is XORed into spareEl. Both
        // are overwritten again a few statements later, so this value survives only inside
        // spareEl.
        state.spareFE = state.spareDw | state.spareFE;
        state.spareFE = state.spareFk ^ state.spareFE;
        state.spareFE = state.spareFE | state.spareEc;
        state.spareFE = state.spareGq ^ state.spareFE;
        state.spareFm = state.spareFE ^ state.spareFm;
        state.spareFm = state.spareDE & state.spareFm;
        state.spareFm = state.spareGf ^ state.spareFm;
        state.spareEl = state.spareFm ^ state.spareEl;
        // spareEU must reach spareDY before the next statement overwrites spareEU with spareDY &
        // spareDu. From there on, spareEU, spareFG, spareFm, spareGf and spareFE hold masks of the
        // new spareDY rather than their earlier contents.
        state.spareEU = state.spareFG ^ state.spareEU;
        state.spareDY = state.spareEU ^ state.spareDY;
        state.spareEU = state.spareDY & state.spareDu;
        state.spareFG = state.spareEE & ~state.spareEU;
        state.spareFm = state.spareEE & state.spareEU;
        state.spareGf = state.spareEE & state.spareEU;
        state.spareGf = state.spareEw & ~state.spareGf;
        state.spareFE = state.spareEw & state.spareEU;
        // spareGq = spareDu & ~spareEU, and spareEU is now spareDY & spareDu, so this keeps the
        // spareDu bits where spareDY is 0. With spareDu=1 and spareDY=0, spareEU=0 and spareGq=1;
        // with spareDu=1 and spareDY=1, spareEU=1 and spareGq=0.
        state.spareGq = state.spareDu & ~state.spareEU;
        state.spareFk = state.spareEE & ~state.spareGq;
        state.spareEG = state.spareEE & ~state.spareGq;
        state.spareEG = state.spareDY ^ state.spareEG;
        state.spareEJ = state.spareEE & ~state.spareGq;
        state.spareEJ = state.spareEU ^ state.spareEJ;
        state.spareEJ = state.spareEJ | state.spareEw;
        // Only here is spareGq replaced by spareEE & ~spareGq. The three statements above first
        // read that same expression into spareFk, spareEG and spareEJ; if moved below this line
        // they would see the changed spareGq.
        state.spareGq = state.spareEE & ~state.spareGq;
        state.spareEL = state.spareDY | state.spareGy;
        state.spareEL = state.spareGB ^ state.spareEL;
        state.spareEL = state.spareEL ^ state.spareEg;
        state.spareGd = state.spareFy & ~state.spareDY;
        state.spareGd = state.spareGd & state.spareEg;
        state.spareGd = state.spareGB ^ state.spareGd;
        state.spareGd = state.spareGd & ~state.spareDA;
        state.spareGd = state.spareEL ^ state.spareGd;
        state.spareEL = state.spareGy & ~state.spareDY;
        state.spareEL = state.spareEB ^ state.spareEL;
        state.spareEL = state.spareEL & state.spareEg;
        state.spareFn = state.spareDY | state.spareDu;
        // spareFn is now spareDY | spareDu, so spareFn ^ (spareEE & ~spareFn) has XOR operands
        // that never share a 1 bit and equals spareFn | spareEE. The next statement keeps spareEw
        // only where that OR is 0. For example, spareFn=0 and spareEE=1 give 0^1=1, so spareFd
        // becomes 0 whatever spareEw is.
        state.spareFd = state.spareEE & ~state.spareFn;
        state.spareFd = state.spareFn ^ state.spareFd;
        state.spareFd = state.spareEw & ~state.spareFd;
        state.spareFB = state.spareEE & state.spareFn;
        state.spareFB = state.spareDY ^ state.spareFB;
        state.spareFE = state.spareFB ^ state.spareFE;
        state.spareFE = state.spareEg | state.spareFE;
        state.spareFB = state.spareEw & state.spareFB;
        state.spareGA = state.spareFn | state.spareEw;
        state.spareFG = state.spareFn ^ state.spareFG;
        state.spareFn = state.spareFG ^ state.spareEw;
        state.spareDM = state.spareDY & ~state.spareDu;
        state.spareGq = state.spareDM ^ state.spareGq;
        state.spareGq = state.spareGq & ~state.spareEw;
        state.spareGq = state.spareGr ^ state.spareGq;
        state.spareFU = state.spareDM ^ state.spareEE;
        state.spareFB = state.spareFU ^ state.spareFB;
        state.spareFU = state.spareDM & ~state.spareEw;
        state.spareFU = state.spareFG ^ state.spareFU;
        state.spareFU = state.spareEg | state.spareFU;
        state.spareFm = state.spareDM ^ state.spareFm;
        state.spareFG = state.spareEE & state.spareDM;
        state.spareFG = state.spareEU ^ state.spareFG;
        state.spareFG = state.spareEw & ~state.spareFG;
        state.spareFG = state.spareFm ^ state.spareFG;
        state.spareFG = state.spareFG & ~state.spareEg;
        state.spareFG = state.spareFn ^ state.spareFG;
        state.spareDM = state.spareEE & state.spareDM;
        // spareFn is overwritten with spareDY ^ spareDu after every read of its previous value.
        // spareDM, spareFm and spareFp below all read this new value.
        state.spareFn = state.spareDY ^ state.spareDu;
        state.spareDM = state.spareFn ^ state.spareDM;
        state.spareEJ = state.spareDM ^ state.spareEJ;
        state.spareEJ = state.spareEJ & ~state.spareEg;
        state.spareFm = state.spareEE & state.spareFn;
        state.spareFm = state.spareEU ^ state.spareFm;
        state.spareFp = state.spareEE & ~state.spareFn;
        state.spareFp = state.spareEU ^ state.spareFp;
        state.spareEU = state.spareEC & ~state.spareDY;
        // spareEC ^ (spareEC & ~spareDY) leaves spareEC & spareDY: spareEC=1 with spareDY=1 gives
        // 1^0=1, and spareEC=1 with spareDY=0 gives 1^1=0. The chain then XORs spareDY in twice
        // around an AND-NOT with spareDA, and ends by clearing bits of spareDI with the result.
        state.spareEU = state.spareEC ^ state.spareEU;
        state.spareEU = state.spareEU & state.spareEg;
        state.spareEU = state.spareDY ^ state.spareEU;
        state.spareEU = state.spareEU & ~state.spareDA;
        state.spareEU = state.spareDY ^ state.spareEU;
        state.spareEU = state.spareDI & ~state.spareEU;
        // spareGl = spareDu & ~spareDY is read by several of the following groups. spareFp is set
        // to spareEE & spareGl twice, because the XOR with spareFn consumes and overwrites the
        // first copy before the second is needed.
        state.spareGl = state.spareDu & ~state.spareDY;
        state.spareGi = state.spareEE & state.spareGl;
        state.spareEI = state.spareEw & ~state.spareGi;
        state.spareEI = state.spareEG ^ state.spareEI;
        state.spareEI = state.spareEg | state.spareEI;
        state.spareEI = state.spareFB ^ state.spareEI;
        state.spareGi = state.spareEw & state.spareGi;
        state.spareGi = state.spareFp ^ state.spareGi;
        state.spareFp = state.spareEE & state.spareGl;
        state.spareFp = state.spareFn ^ state.spareFp;
        state.spareGf = state.spareFp ^ state.spareGf;
        state.spareGf = state.spareEg | state.spareGf;
        state.spareFp = state.spareEE & state.spareGl;
        // spareGl ^ (spareEE & spareGl) reduces to spareGl & ~spareEE: spareGl=1 with spareEE=1
        // gives 1^1=0, and spareGl=1 with spareEE=0 gives 1^0=1.
        state.spareFp = state.spareGl ^ state.spareFp;
        state.spareFp = state.spareEw & state.spareFp;
        state.spareFp = state.spareDM ^ state.spareFp;
        state.spareFU = state.spareFp ^ state.spareFU;
        // spareEo decides, bit by bit, whether the accumulated term reaches spareFL. Where spareEo
        // is 0 the AND clears the term, and only spareEI passes through the XOR that follows.
        state.spareFU = state.spareEo & state.spareFU;
        state.spareFU = state.spareEI ^ state.spareFU;
        // spareFL is updated in place and its new value is read at once: it is ORed into spareGz,
        // used to clear bits of spareES, and ORed with spareGv into a fresh spareFU. Those three
        // statements must stay after this XOR.
        state.spareFL = state.spareFU ^ state.spareFL;
        state.spareGz = state.spareFL | state.spareGz;
        state.spareES = state.spareES & ~state.spareFL;
        state.spareFU = state.spareFL | state.spareGv;
        state.spareEI = state.spareEw & state.spareGl;
        state.spareEI = state.spareGr ^ state.spareEI;
        state.spareEI = state.spareEI & ~state.spareEg;
        state.spareEI = state.spareGi ^ state.spareEI;
        state.spareEI = state.spareEo & ~state.spareEI;
        state.spareEI = state.spareFG ^ state.spareEI;
        // spareDD absorbs the spareEI term before spareEI is recycled as spareDD & spareFY. From
        // here on, spareDD, spareFY, spareFF and spareFf combine into many masks that later feed
        // spareGC, spareFB, spareGh and others.
        state.spareDD = state.spareEI ^ state.spareDD;
        state.spareEI = state.spareDD & state.spareFY;
        state.spareFG = state.spareEI & ~state.spareFF;
        state.spareGi = state.spareEI & ~state.spareFF;
        state.spareGb = state.spareEI ^ state.spareGb;
        state.spareEI = state.spareDD & ~state.spareFY;
        state.spareGr = state.spareEI & ~state.spareFF;
        // spareEI ^ (spareEI & ~spareFF) equals spareEI & spareFF. spareEI is spareDD & ~spareFY
        // at this point, so spareGr ends as spareDD & ~spareFY & spareFF.
        state.spareGr = state.spareEI ^ state.spareGr;
        state.spareFp = state.spareEI ^ state.spareFF;
        state.spareDM = state.spareFf & ~state.spareFp;
        state.spareFn = state.spareFf & state.spareFp;
        state.spareFn = state.spareGb ^ state.spareFn;
        state.spareEI = state.spareEI & state.spareFf;
        state.spareEI = state.spareGr ^ state.spareEI;
        state.spareGr = state.spareFY ^ state.spareDD;
        state.spareGb = state.spareGr & ~state.spareFf;
        state.spareGp = state.spareGr ^ state.spareGp;
        state.spareFB = state.spareFf & state.spareGp;
        state.spareEG = state.spareFf & ~state.spareGp;
        state.spareEG = state.spareDD ^ state.spareEG;
        state.spareEQ = state.spareFY | state.spareDD;
        // spareEQ is spareFY | spareDD, so spareEQ & ~spareDD reduces to spareFY & ~spareDD:
        // spareFY=1 with spareDD=0 gives 1, and any bit with spareDD=1 gives 0.
        state.spareFO = state.spareEQ & ~state.spareDD;
        state.spareGh = state.spareFf | state.spareFO;
        state.spareGh = state.spareFp ^ state.spareGh;
        // spareGC absorbs spareFO by XOR, and spareFO is then rebuilt from the new spareGC and
        // spareFf. spareGC is masked with spareFf only after that read.
        state.spareGC = state.spareFO ^ state.spareGC;
        state.spareFO = state.spareGC & state.spareFf;
        state.spareFO = state.spareDD ^ state.spareFO;
        state.spareGC = state.spareGC & state.spareFf;
        state.spareFG = state.spareEQ ^ state.spareFG;
        state.spareGC = state.spareFG ^ state.spareGC;
        state.spareFc = state.spareEQ ^ state.spareFc;
        state.spareFc = state.spareFc & ~state.spareFf;
        state.spareFG = state.spareDD & ~state.spareFF;
        state.spareFG = state.spareFY ^ state.spareFG;
        state.spareFG = state.spareFG & ~state.spareFf;
        state.spareFG = state.spareGp ^ state.spareFG;
        // spareGp gets spareFY & ~spareDD, the mask spareFO held earlier, because spareFO has
        // since been overwritten. spareGi, spareGp and spareGw each build on it before spareGp is
        // replaced by spareDD ^ spareFF.
        state.spareGp = state.spareFY & ~state.spareDD;
        state.spareGi = state.spareGp ^ state.spareGi;
        state.spareDM = state.spareGi ^ state.spareDM;
        state.spareGi = state.spareGp & ~state.spareFF;
        state.spareGi = state.spareEQ ^ state.spareGi;
        state.spareFB = state.spareGi ^ state.spareFB;
        state.spareGb = state.spareGi ^ state.spareGb;
        state.spareGp = state.spareGp & ~state.spareFF;
        state.spareGp = state.spareDD ^ state.spareGp;
        state.spareGw = state.spareGp ^ state.spareGw;
        state.spareGp = state.spareDD ^ state.spareFF;
        state.spareGp = state.spareFf | state.spareGp;
        state.spareGp = state.spareGr ^ state.spareGp;
        state.spareFk = state.spareGl ^ state.spareFk;
        state.spareFk = state.spareEw & state.spareFk;
        state.spareFk = state.spareFm ^ state.spareFk;
        state.spareEJ = state.spareFk ^ state.spareEJ;
        // spareFk is rebuilt from spareFQ and spareDY and then ORed with spareDA. spareFQ is read
        // here before it is replaced by spareEC & ~spareDY shortly after.
        state.spareFk = state.spareFQ ^ state.spareDY;
        state.spareFk = state.spareFk & ~state.spareEg;
        state.spareFk = state.spareFQ ^ state.spareFk;
        state.spareFk = state.spareDA | state.spareFk;
        state.spareFQ = state.spareEC & ~state.spareDY;
        state.spareEH = state.spareFQ ^ state.spareEH;
        state.spareEH = state.spareDA | state.spareEH;
        state.spareFm = state.spareFQ & state.spareEg;
        state.spareFm = state.spareGB ^ state.spareFm;
        state.spareFm = state.spareDA | state.spareFm;
        state.spareFm = state.spareFQ ^ state.spareFm;
        state.spareFm = state.spareDI & state.spareFm;
        state.spareFm = state.spareGd ^ state.spareFm;
        // spareFm is finished by XOR with the value spareEb held on entry, since nothing earlier
        // in apply assigns spareEb. spareFm is not assigned again before apply returns. The group
        // that follows reads it with spareEj, spareEz and spareDx to build masks such as spareGb,
        // spareFV and spareFw.
        state.spareFm = state.spareFm ^ state.spareEb;
        state.spareGC = state.spareGC & ~state.spareFm;
        state.spareGC = state.spareGb ^ state.spareGC;
        // spareGd takes spareEz & spareGb while spareGb is still spareFm & ~spareEj. spareGb then
        // absorbs spareEz and is XORed into spareDH before being reset to spareEj | spareFm.
        state.spareGb = state.spareFm & ~state.spareEj;
        state.spareGd = state.spareEz & state.spareGb;
        state.spareGb = state.spareGb ^ state.spareEz;
        state.spareDH = state.spareGb ^ state.spareDH;
        state.spareGw = state.spareGw | state.spareFm;
        state.spareGb = state.spareEj | state.spareFm;
        state.spareFQ = state.spareEz & ~state.spareGb;
        state.spareFQ = state.spareFm ^ state.spareFQ;
        state.spareFQ = state.spareFQ & state.spareDx;
        state.spareGB = state.spareEz & state.spareGb;
        state.spareGl = state.spareEz & ~state.spareGb;
        state.spareGr = state.spareDx & ~state.spareGl;
        state.spareGr = state.spareFS ^ state.spareGr;
        // spareGb is spareEj | spareFm here, so spareGb & ~spareFm reduces to spareEj & ~spareFm:
        // spareEj=1 with spareFm=0 gives 1, and any bit with spareFm=1 gives 0.
        state.spareFS = state.spareGb & ~state.spareFm;
        state.spareGi = state.spareGb ^ state.spareEz;
        state.spareEQ = state.spareDx | state.spareGi;
        state.spareFV = state.spareGb ^ state.spareFV;
        state.spareFQ = state.spareFV ^ state.spareFQ;
        state.spareFV = state.spareFm & state.spareEj;
        state.spareFp = state.spareDx | state.spareFV;
        state.spareFq = state.spareFV ^ state.spareEz;
        state.spareFq = state.spareFq ^ state.spareDx;
        state.spareGc = state.spareFm & ~state.spareFV;
        state.spareGd = state.spareGc ^ state.spareGd;
        state.spareEO = state.spareGc ^ state.spareEO;
        state.spareEO = state.spareDx | state.spareEO;
        state.spareEO = state.spareEz ^ state.spareEO;
        state.spareGo = state.spareGc ^ state.spareGo;
        state.spareGc = state.spareDx & ~state.spareGo;
        // spareFw = spareEj ^ spareFm feeds spareGB, spareGt and spareGo unchanged, and only then
        // is it rebuilt from spareEz, spareGb and spareDx. spareGt reads spareGo before spareGo is
        // reassigned.
        state.spareFw = state.spareEj ^ state.spareFm;
        state.spareGB = state.spareFw ^ state.spareGB;
        state.spareGB = state.spareDx | state.spareGB;
        state.spareGt = state.spareEz & state.spareFw;
        state.spareGt = state.spareFV ^ state.spareGt;
        state.spareGt = state.spareGt & ~state.spareDx;
        state.spareGt = state.spareGo ^ state.spareGt;
        state.spareGo = state.spareEz & state.spareFw;
        state.spareGo = state.spareFS ^ state.spareGo;
        state.spareGo = state.spareDx & ~state.spareGo;
        state.spareFw = state.spareEz & ~state.spareFw;
        state.spareFw = state.spareGb ^ state.spareFw;
        state.spareFw = state.spareDx | state.spareFw;
        state.spareFw = state.spareGl ^ state.spareFw;
        // spareEV is updated by spareFm, and the new spareEV is XORed into both spareGB and
        // spareFR.
        state.spareEV = state.spareFm ^ state.spareEV;
        state.spareGB = state.spareEV ^ state.spareGB;
        state.spareFR = state.spareEV ^ state.spareFR;
        state.spareFO = state.spareFm | state.spareFO;
        state.spareFO = state.spareEI ^ state.spareFO;
        state.spareEI = state.spareDx & ~state.spareFm;
        state.spareEI = state.spareGd ^ state.spareEI;
        state.spareDM = state.spareDM & ~state.spareFm;
        state.spareDM = state.spareFn ^ state.spareDM;
        state.spareEG = state.spareEG & ~state.spareFm;
        state.spareEG = state.spareGp ^ state.spareEG;
        state.spareGp = state.spareEz & ~state.spareFm;
        // spareFm ^ (spareEz & ~spareFm) equals spareFm | spareEz because the operands never
        // overlap. spareGo absorbs this value before spareGp is widened by spareDx.
        state.spareGp = state.spareFm ^ state.spareGp;
        state.spareGo = state.spareGp ^ state.spareGo;
        state.spareGp = state.spareDx | state.spareGp;
        state.spareFB = state.spareFB & ~state.spareFm;
        state.spareFB = state.spareFG ^ state.spareFB;
        state.spareFc = state.spareFm | state.spareFc;
        state.spareFc = state.spareGh ^ state.spareFc;
        state.spareGh = state.spareER & ~state.spareDY;
        // The current spareEB is consumed in building spareGh, and only then is spareEB recycled
        // as spareGh & spareEg.
        state.spareGh = state.spareEB ^ state.spareGh;
        state.spareEB = state.spareGh & state.spareEg;
        state.spareEN = state.spareGh ^ state.spareEN;
        state.spareGh = state.spareFy & ~state.spareDY;
        state.spareGh = state.spareGy ^ state.spareGh;
        state.spareEB = state.spareGh ^ state.spareEB;
        state.spareEB = state.spareDA | state.spareEB;
        state.spareER = state.spareER & ~state.spareDY;
        state.spareER = state.spareFy ^ state.spareER;
        state.spareER = state.spareER & state.spareEg;
        // spareGy = spareDY ^ spareEE feeds spareGA and spareFd. Their results reach spareGf and,
        // through spareFE, the XOR into spareDF.
        state.spareGy = state.spareDY ^ state.spareEE;
        state.spareGA = state.spareGy ^ state.spareGA;
        state.spareGf = state.spareGA ^ state.spareGf;
        state.spareFd = state.spareGy ^ state.spareFd;
        state.spareFE = state.spareFd ^ state.spareFE;
        state.spareFE = state.spareEo & ~state.spareFE;
        state.spareFE = state.spareEJ ^ state.spareFE;
        state.spareDF = state.spareFE ^ state.spareDF;
        // spareFE and spareER are each recycled from spareDY | spareEC, combined with spareFi and
        // spareDQ respectively. Both spareFi and spareDQ are read here before either is reassigned
        // further down.
        state.spareFE = state.spareDY | state.spareEC;
        state.spareFE = state.spareFi ^ state.spareFE;
        state.spareEL = state.spareFE ^ state.spareEL;
        state.spareER = state.spareFE ^ state.spareER;
        state.spareEB = state.spareER ^ state.spareEB;
        state.spareER = state.spareDY | state.spareEC;
        state.spareER = state.spareDQ ^ state.spareER;
        state.spareER = state.spareER & ~state.spareEg;
        state.spareER = state.spareDA | state.spareER;
        state.spareER = state.spareEL ^ state.spareER;
        state.spareER = state.spareDI & ~state.spareER;
        state.spareEL = state.spareDY | state.spareFy;
        state.spareEL = state.spareEg & state.spareEL;
        state.spareEL = state.spareGh ^ state.spareEL;
        state.spareFk = state.spareEL ^ state.spareFk;
        state.spareEU = state.spareFk ^ state.spareEU;
        // spareDX is updated by spareEU, and spareEU is reused at once as spareEn ^ spareDX. The
        // new spareDX then gates spareFl, spareFD, spareGj and spareFx, so those statements must
        // come after this XOR.
        state.spareDX = state.spareEU ^ state.spareDX;
        state.spareEU = state.spareEn ^ state.spareDX;
        state.spareFl = state.spareDX | state.spareFl;
        state.spareFl = state.spareEP ^ state.spareFl;
        // Splits by spareFL: spareEP gets the bits where spareFl is 1 and spareFL is 0, and the
        // new spareFl gets the bits where spareFL is 1 and spareFl is 0, so the two never share a
        // 1 bit. With spareFl=1 and spareFL=0, spareEP=1 and spareFl=0; where the two inputs are
        // equal, both results are 0.
        state.spareEP = state.spareFl & ~state.spareFL;
        state.spareFl = state.spareFL & ~state.spareFl;
        // spareFD is folded into spareEP and into spareFl. The new spareEP is then folded into
        // spareEc and the new spareFl into spareGn, so spareEc and spareGn flip where those
        // results are 1.
        state.spareFD = state.spareFD & ~state.spareDX;
        state.spareFD = state.spareFA ^ state.spareFD;
        state.spareEP = state.spareFD ^ state.spareEP;
        state.spareEc = state.spareEP ^ state.spareEc;
        state.spareFl = state.spareFD ^ state.spareFl;
        state.spareGn = state.spareFl ^ state.spareGn;
        state.spareGj = state.spareGj & ~state.spareDX;
        state.spareGj = state.spareFb ^ state.spareGj;
        // The same split as for spareEP and spareFl, now applied to spareGj by spareFL: spareFb
        // keeps spareGj & ~spareFL and the new spareGj keeps spareFL & ~spareGj. Both are later
        // XORed with the new spareFx and reach spareEE and spareEu.
        state.spareFb = state.spareGj & ~state.spareFL;
        state.spareGj = state.spareFL & ~state.spareGj;
        // Masks of spareEn against the new spareDX follow. spareFl, spareFD and spareEP take
        // spareEn & ~spareDX, with spareFD and spareEP also cleared by spareEf, and spareFA takes
        // spareEn & spareDX.
        state.spareFl = state.spareEn & ~state.spareDX;
        state.spareFD = state.spareFl & ~state.spareEf;
        state.spareEP = state.spareFl & ~state.spareEf;
        state.spareFA = state.spareEn & state.spareDX;
        // spareFA is spareEn & spareDX, so spareDX & ~spareFA reduces to spareDX & ~spareEn:
        // spareDX=1 with spareEn=1 gives 0, and spareDX=1 with spareEn=0 gives 1.
        state.spareFk = state.spareDX & ~state.spareFA;
        state.spareEL = state.spareEf | state.spareFk;
        state.spareGh = state.spareDX | state.spareEn;
        // (spareDX | spareEn) & ~spareDX equals spareEn & ~spareDX bit by bit. Where spareDX is 1
        // the AND-NOT clears the bit, and where it is 0 the OR passed spareEn through.
        state.spareGh = state.spareGh & ~state.spareDX;
        state.spareFx = state.spareDX | state.spareFx;
        state.spareFx = state.spareFK ^ state.spareFx;
        state.spareFb = state.spareFx ^ state.spareFb;
        state.spareEE = state.spareFb ^ state.spareEE;
        state.spareGj = state.spareFx ^ state.spareGj;
        state.spareEu = state.spareGj ^ state.spareEu;
        state.spareGj = state.spareDX & ~state.spareEn;
        state.spareFM = state.spareDY ^ state.spareFM;
        state.spareEK = state.spareFM ^ state.spareEK;
        state.spareEK = state.spareEK & ~state.spareEg;
        state.spareEK = state.spareGq ^ state.spareEK;
        state.spareEK = state.spareEo & state.spareEK;
        state.spareEK = state.spareGf ^ state.spareEK;
        // spareED is updated by the spareEK term. From here on spareED is combined with spareDJ,
        // spareDZ, spareDR and spareDB into many masks, and spareGf and spareGq both start as
        // spareDJ & ~spareED.
        state.spareED = state.spareEK ^ state.spareED;
        state.spareEK = state.spareDZ | state.spareED;
        state.spareGf = state.spareDJ & ~state.spareED;
        state.spareGq = state.spareDJ & ~state.spareED;
        state.spareFM = state.spareDJ & state.spareED;
        state.spareFM = state.spareDZ & ~state.spareFM;
        state.spareFX = state.spareED ^ state.spareFX;
        state.spareFx = state.spareED & ~state.spareDR;
        state.spareFb = state.spareDJ & state.spareFx;
        state.spareFK = state.spareED & ~state.spareFx;
        state.spareFE = state.spareDZ & ~state.spareFK;
        state.spareFi = state.spareDJ & ~state.spareFx;
        // spareFx is spareED & ~spareDR at this point, and spareFx ^ (spareDJ & ~spareFx) equals
        // spareFx | spareDJ because the operands never share a 1 bit.
        state.spareFi = state.spareFx ^ state.spareFi;
        state.spareEJ = state.spareED & state.spareDR;
        state.spareFd = state.spareEJ ^ state.spareDJ;
        state.spareEK = state.spareFd ^ state.spareEK;
        state.spareFd = state.spareFd & state.spareDZ;
        state.spareGy = state.spareDJ & state.spareED;
        state.spareGA = state.spareDJ & ~state.spareED;
        state.spareGA = state.spareGA & state.spareDZ;
        state.spareGA = state.spareGe ^ state.spareGA;
        state.spareGA = state.spareDB & ~state.spareGA;
        state.spareGe = state.spareDJ & ~state.spareED;
        state.spareGe = state.spareFx ^ state.spareGe;
        state.spareFx = state.spareDJ & state.spareED;
        state.spareFx = state.spareEJ ^ state.spareFx;
        state.spareFG = state.spareFx & state.spareDZ;
        state.spareFn = state.spareFx & ~state.spareDZ;
        // spareFx ^ (spareFx & ~spareDZ) keeps spareFx & spareDZ: spareFx=1 with spareDZ=0 gives
        // 1^1=0, and spareFx=1 with spareDZ=1 gives 1^0=1. The result is then masked by spareDB
        // and ORed with spareEh.
        state.spareFn = state.spareFx ^ state.spareFn;
        state.spareFn = state.spareDB & state.spareFn;
        state.spareFn = state.spareEh | state.spareFn;
        state.spareFx = state.spareDJ & state.spareED;
        state.spareGd = state.spareDJ & ~state.spareED;
        state.spareGd = state.spareEJ ^ state.spareGd;
        state.spareGd = state.spareGd & state.spareDZ;
        state.spareGd = state.spareFX ^ state.spareGd;
        state.spareGd = state.spareDB & state.spareGd;
        // spareFX is replaced by spareDR ^ spareED only after its previous value was XORed into
        // spareGd. spareFx, spareEJ and spareGf read the new value.
        state.spareFX = state.spareDR ^ state.spareED;
        state.spareFx = state.spareFX ^ state.spareFx;
        state.spareFx = state.spareFx & ~state.spareDZ;
        state.spareFx = state.spareGe ^ state.spareFx;
        state.spareEJ = state.spareDJ & ~state.spareFX;
        state.spareEJ = state.spareEJ & state.spareDZ;
        state.spareGf = state.spareFX ^ state.spareGf;
        state.spareFG = state.spareGf ^ state.spareFG;
        state.spareFG = state.spareDB & state.spareFG;
        state.spareFG = state.spareEK ^ state.spareFG;
        state.spareFd = state.spareFX ^ state.spareFd;
        state.spareGa = state.spareFd ^ state.spareGa;
        state.spareFd = state.spareED & ~state.spareFA;
        // spareFX becomes spareDR & ~spareED and is not changed before spareGq = spareFX | spareED
        // further down. That OR reduces to spareDR | spareED: spareDR=1 with spareED=0 gives 1,
        // and spareED=1 gives 1 whatever spareDR is.
        state.spareFX = state.spareDR & ~state.spareED;
        state.spareEK = state.spareDZ & ~state.spareFX;
        state.spareEK = state.spareGe ^ state.spareEK;
        state.spareEK = state.spareDB & state.spareEK;
        state.spareGq = state.spareFX ^ state.spareGq;
        state.spareGe = state.spareDZ & ~state.spareGq;
        state.spareGe = state.spareFK ^ state.spareGe;
        state.spareEK = state.spareGe ^ state.spareEK;
        state.spareEK = state.spareEK & ~state.spareEh;
        state.spareEK = state.spareFG ^ state.spareEK;
        state.spareEs = state.spareEK ^ state.spareEs;
        state.spareGq = state.spareDZ & ~state.spareGq;
        state.spareGq = state.spareFi ^ state.spareGq;
        state.spareGA = state.spareGq ^ state.spareGA;
        state.spareGq = state.spareFX | state.spareED;
        state.spareGy = state.spareGq ^ state.spareGy;
        state.spareFM = state.spareGy ^ state.spareFM;
        state.spareFM = state.spareDB & state.spareFM;
        state.spareFM = state.spareFE ^ state.spareFM;
        state.spareFM = state.spareFM | state.spareEh;
        state.spareFM = state.spareGa ^ state.spareFM;
        // spareFM is finished by XOR with spareDW, which apply never assigns. spareFM is not
        // assigned again, and the later masks such as spareEC & ~spareFM read this final value.
        state.spareFM = state.spareFM ^ state.spareDW;
        state.spareFb = state.spareGq ^ state.spareFb;
        state.spareEJ = state.spareFb ^ state.spareEJ;
        state.spareGd = state.spareEJ ^ state.spareGd;
        state.spareGd = state.spareGd & ~state.spareEh;
        state.spareGd = state.spareGA ^ state.spareGd;
        // spareEw is updated in place. After that, spareGd is recycled as spareFX ^ (spareDJ &
        // spareFX), which equals spareFX & ~spareDJ, and it reaches spareEa through spareFn.
        state.spareEw = state.spareGd ^ state.spareEw;
        state.spareGd = state.spareDJ & state.spareFX;
        state.spareGd = state.spareFX ^ state.spareGd;
        state.spareGd = state.spareDB & ~state.spareGd;
        state.spareGd = state.spareFx ^ state.spareGd;
        state.spareFn = state.spareGd ^ state.spareFn;
        state.spareEa = state.spareFn ^ state.spareEa;
        // spareFy is rebuilt from itself with spareDY, spareEC, spareEg, spareDA and spareEN, then
        // combined with spareER. The result is XORed into spareEx, whose new value clears bits of
        // spareEq and is masked against spareFh.
        state.spareFy = state.spareFy & ~state.spareDY;
        state.spareFy = state.spareEC ^ state.spareFy;
        state.spareFy = state.spareFy & state.spareEg;
        state.spareFy = state.spareDA | state.spareFy;
        state.spareFy = state.spareEN ^ state.spareFy;
        state.spareER = state.spareFy ^ state.spareER;
        state.spareEx = state.spareER ^ state.spareEx;
        state.spareEq = state.spareEq & ~state.spareEx;
        state.spareFh = state.spareEx & ~state.spareFh;
        state.spareER = state.spareDY | state.spareEC;
        state.spareER = state.spareEg & ~state.spareER;
        state.spareEH = state.spareER ^ state.spareEH;
        state.spareEH = state.spareDI & state.spareEH;
        state.spareEH = state.spareEB ^ state.spareEH;
        // spareEt is updated by spareEH and XORed into spareGg at once. spareEt, spareDz, spareDV
        // and spareFL then drive a long run of masks whose results reach spareGz, spareES,
        // spareFU, spareEB, spareGq and spareGd.
        state.spareEt = state.spareEH ^ state.spareEt;
        state.spareGg = state.spareEt ^ state.spareGg;
        state.spareEH = state.spareDz | state.spareEt;
        state.spareEB = state.spareDV | state.spareEH;
        state.spareEB = state.spareFL | state.spareEB;
        state.spareEH = state.spareDV | state.spareEH;
        state.spareER = state.spareEt & ~state.spareDz;
        state.spareFy = state.spareER & ~state.spareDV;
        state.spareEN = state.spareER & ~state.spareFL;
        state.spareFn = state.spareER ^ state.spareDV;
        state.spareFn = state.spareFn ^ state.spareFL;
        // spareER is spareEt & ~spareDz, so spareEt & ~spareER reduces to spareEt & spareDz.
        // spareEt=1 with spareDz=0 gives spareER=1 and a result of 0; spareEt=1 with spareDz=1
        // gives spareER=0 and a result of 1.
        state.spareGd = state.spareEt & ~state.spareER;
        state.spareFx = state.spareFL | state.spareGd;
        state.spareFx = state.spareEt ^ state.spareFx;
        state.spareFX = state.spareGd ^ state.spareDV;
        state.spareFX = state.spareFX & ~state.spareFL;
        state.spareFX = state.spareGv ^ state.spareFX;
        state.spareEH = state.spareGd ^ state.spareEH;
        state.spareEH = state.spareEH & ~state.spareFL;
        state.spareEH = state.spareEt ^ state.spareEH;
        state.spareGd = state.spareER & ~state.spareDV;
        state.spareGv = state.spareDV | state.spareER;
        state.spareES = state.spareGv ^ state.spareES;
        state.spareGv = state.spareEt & ~state.spareDV;
        state.spareGA = state.spareEt & state.spareDz;
        state.spareEJ = state.spareDz ^ state.spareEt;
        state.spareFb = state.spareEJ & ~state.spareDV;
        state.spareFb = state.spareGA ^ state.spareFb;
        state.spareGz = state.spareFb ^ state.spareGz;
        state.spareFb = state.spareEJ & ~state.spareDV;
        state.spareFb = state.spareER ^ state.spareFb;
        state.spareGv = state.spareEJ ^ state.spareGv;
        state.spareGv = state.spareFL | state.spareGv;
        state.spareER = state.spareDz & ~state.spareEt;
        state.spareGA = state.spareDV | state.spareER;
        state.spareGA = state.spareEJ ^ state.spareGA;
        state.spareGv = state.spareGA ^ state.spareGv;
        state.spareGA = state.spareDV | state.spareER;
        state.spareGA = state.spareDz ^ state.spareGA;
        state.spareGq = state.spareFL | state.spareGA;
        state.spareEN = state.spareGA ^ state.spareEN;
        // spareER is now spareDz & ~spareEt, so spareER | spareEt equals spareDz | spareEt.
        // spareGa is then set to spareGA & ~spareDV three times, because each copy is consumed by
        // one or two XORs and overwritten before the next one is needed.
        state.spareGA = state.spareER | state.spareEt;
        state.spareGa = state.spareGA & ~state.spareDV;
        state.spareFU = state.spareGa ^ state.spareFU;
        state.spareEB = state.spareGa ^ state.spareEB;
        state.spareGa = state.spareGA & ~state.spareDV;
        state.spareGa = state.spareEt ^ state.spareGa;
        state.spareGq = state.spareGa ^ state.spareGq;
        state.spareGa = state.spareGA & ~state.spareDV;
        state.spareGa = state.spareEJ ^ state.spareGa;
        state.spareGa = state.spareFL | state.spareGa;
        state.spareGd = state.spareGA ^ state.spareGd;
        state.spareGa = state.spareGd ^ state.spareGa;
        state.spareGd = state.spareER & ~state.spareDV;
        state.spareGd = state.spareEJ ^ state.spareGd;
        state.spareGd = state.spareFL | state.spareGd;
        state.spareGd = state.spareGg ^ state.spareGd;
        state.spareFy = state.spareER ^ state.spareFy;
        state.spareFy = state.spareFy ^ state.spareFL;
        // spareDv, spareDT and then spareDT again are each built by clearing bits of one field
        // with another, reading spareDL, spareDv and spareEb. The result flows into spareEW and,
        // through the XOR, into spareDG.
        state.spareDv = state.spareDL & ~state.spareDv;
        state.spareDT = state.spareDv & ~state.spareDT;
        state.spareDT = state.spareEb & ~state.spareDT;
        state.spareEW = state.spareDT ^ state.spareEW;
        state.spareEW = state.spareEW | state.spareEF;
        state.spareEW = state.spareFt ^ state.spareEW;
        // spareDG is updated by the spareEW term. spareDG then works with spareDy, spareFr,
        // spareEe, spareFC, spareGk and spareDO to build masks whose results reach spareEW,
        // spareEb, spareDL, spareEM, spareFT and spareET.
        state.spareDG = state.spareEW ^ state.spareDG;
        state.spareEW = state.spareDG & ~state.spareFr;
        state.spareEW = state.spareEW & ~state.spareEe;
        state.spareFt = state.spareDG & state.spareDy;
        state.spareFt = state.spareDO ^ state.spareFt;
        state.spareDT = state.spareDy ^ state.spareDG;
        state.spareEb = state.spareDG & ~state.spareFC;
        state.spareEb = state.spareFC ^ state.spareEb;
        state.spareEb = state.spareEb | state.spareEe;
        state.spareDv = state.spareDG & state.spareDy;
        state.spareDv = state.spareEM ^ state.spareDv;
        state.spareEM = state.spareDG & ~state.spareGk;
        state.spareEM = state.spareFC ^ state.spareEM;
        state.spareDL = state.spareEM | state.spareEe;
        state.spareDL = state.spareDT ^ state.spareDL;
        state.spareEM = state.spareEM | state.spareEe;
        state.spareEM = state.spareDv ^ state.spareEM;
        state.spareEM = state.spareDW | state.spareEM;
        state.spareDv = state.spareDG & ~state.spareDO;
        state.spareDv = state.spareFo ^ state.spareDv;
        state.spareEb = state.spareDv ^ state.spareEb;
        state.spareFu = state.spareDG & state.spareFu;
        state.spareFu = state.spareEe | state.spareFu;
        state.spareDv = state.spareDG & ~state.spareDy;
        state.spareDv = state.spareGk ^ state.spareDv;
        state.spareFu = state.spareDv ^ state.spareFu;
        state.spareEM = state.spareFu ^ state.spareEM;
        state.spareFT = state.spareDG & ~state.spareFT;
        state.spareFT = state.spareFr ^ state.spareFT;
        state.spareEW = state.spareFT ^ state.spareEW;
        state.spareFT = state.spareDG & ~state.spareGk;
        state.spareFT = state.spareFT & ~state.spareEe;
        state.spareFT = state.spareFt ^ state.spareFT;
        state.spareFT = state.spareFT & ~state.spareDW;
        state.spareFT = state.spareDL ^ state.spareFT;
        state.spareGk = state.spareDG & state.spareGk;
        state.spareGk = state.spareFC ^ state.spareGk;
        state.spareET = state.spareGk ^ state.spareET;
        state.spareET = state.spareDW | state.spareET;
        state.spareET = state.spareEb ^ state.spareET;
        state.spareEb = state.spareEA & ~state.spareET;
        state.spareEb = state.spareEM ^ state.spareEb;
        // spareEF is updated by spareEb. spareEb is then recycled as spareDZ & ~spareEF, and the
        // group that follows combines it with spareEh and spareEx.
        state.spareEF = state.spareEb ^ state.spareEF;
        state.spareEb = state.spareDZ & ~state.spareEF;
        state.spareFC = state.spareEh & ~state.spareEb;
        state.spareDL = state.spareEb ^ state.spareEh;
        state.spareDL = state.spareDL & ~state.spareEx;
        state.spareFt = state.spareEh & state.spareEb;
        state.spareFt = state.spareFt & ~state.spareEx;
        // spareEb ^ (spareEh & spareEb & ~spareEx) leaves spareEb & ~(spareEh & ~spareEx). A bit
        // with spareEb=1, spareEh=1 and spareEx=0 gives 1^1=0, while spareEx=1 in that bit gives
        // 1^0=1.
        state.spareFt = state.spareEb ^ state.spareFt;
        // spareEb is spareDZ & ~spareEF, so spareDZ & ~spareEb reduces to spareDZ & spareEF. The
        // next two statements give spareFu = spareFr | spareEh, because spareFr and spareEh &
        // ~spareFr never overlap.
        state.spareFr = state.spareDZ & ~state.spareEb;
        state.spareFu = state.spareEh & ~state.spareFr;
        state.spareFu = state.spareFr ^ state.spareFu;
        state.spareFr = state.spareEh & ~state.spareFr;
        state.spareFr = state.spareEx | state.spareFr;
        state.spareDv = state.spareEh & ~state.spareEb;
        state.spareFo = state.spareEF ^ state.spareDZ;
        state.spareDT = state.spareEh & state.spareFo;
        state.spareDT = state.spareEb ^ state.spareDT;
        state.spareGg = state.spareEh & state.spareFo;
        state.spareEJ = state.spareFo ^ state.spareEh;
        state.spareEJ = state.spareEJ & ~state.spareEx;
        state.spareFC = state.spareFo ^ state.spareFC;
        state.spareFr = state.spareFC ^ state.spareFr;
        state.spareFo = state.spareEh & ~state.spareFo;
        state.spareFo = state.spareEb ^ state.spareFo;
        state.spareEq = state.spareFo ^ state.spareEq;
        state.spareEq = state.spareEp & ~state.spareEq;
        // spareFo is rebuilt from scratch, replacing the value that was just folded into spareEq.
        // spareEb is recycled as spareEh & ~spareEF only after the statements that need the old
        // spareEb have run.
        state.spareFo = state.spareEF & state.spareDZ;
        state.spareFo = state.spareEh & state.spareFo;
        state.spareFo = state.spareDZ ^ state.spareFo;
        state.spareFo = state.spareEx | state.spareFo;
        state.spareEb = state.spareEh & ~state.spareEF;
        state.spareFo = state.spareEb ^ state.spareFo;
        state.spareFO = state.spareEF & ~state.spareFO;
        state.spareFO = state.spareEG ^ state.spareFO;
        // spareDG is updated a second time, now with spareFO, so any read of spareDG placed before
        // this statement sees only the first update.
        state.spareDG = state.spareFO ^ state.spareDG;
        state.spareGC = state.spareGC & ~state.spareEF;
        state.spareGC = state.spareFc ^ state.spareGC;
        // spareDY is updated by spareGC, and spareGC is recycled as spareEF | spareDZ right after.
        // The new spareDY is read again in the groups built around spareEC and spareDQ.
        state.spareDY = state.spareGC ^ state.spareDY;
        state.spareGC = state.spareEF | state.spareDZ;
        state.spareFI = state.spareGC ^ state.spareFI;
        state.spareFO = state.spareEx & ~state.spareFI;
        state.spareFO = state.spareFu ^ state.spareFO;
        state.spareFO = state.spareEp & ~state.spareFO;
        state.spareFI = state.spareEx | state.spareFI;
        state.spareEG = state.spareEx & ~state.spareGC;
        state.spareEG = state.spareFC ^ state.spareEG;
        state.spareEG = state.spareEp & state.spareEG;
        state.spareFC = state.spareEh & state.spareEF;
        state.spareFB = state.spareEF & ~state.spareFB;
        state.spareFB = state.spareFc ^ state.spareFB;
        // spareDU is updated by the spareFB term, and with spareEc it yields spareFc, spareEb,
        // spareGA, spareFE, spareGy and spareFi. spareFE = spareDU | (spareEc & ~spareDU) equals
        // spareDU | spareEc, the same value spareFi takes two statements later.
        state.spareDU = state.spareFB ^ state.spareDU;
        state.spareFB = state.spareEs & state.spareDU;
        state.spareFc = state.spareEc ^ state.spareDU;
        state.spareEb = state.spareEc & state.spareDU;
        state.spareGA = state.spareEc & ~state.spareDU;
        state.spareFE = state.spareDU | state.spareGA;
        state.spareGy = state.spareDU & ~state.spareEc;
        state.spareFi = state.spareDU | state.spareEc;
        state.spareEK = state.spareEh & ~state.spareEF;
        state.spareEK = state.spareEF ^ state.spareEK;
        state.spareFG = state.spareEK & ~state.spareEx;
        state.spareGw = state.spareEF & state.spareGw;
        state.spareGw = state.spareDM ^ state.spareGw;
        // spareEi is updated by spareGw and spareFN by spareEF. The new spareFN is then XORed into
        // spareFh and spareEJ.
        state.spareEi = state.spareGw ^ state.spareEi;
        state.spareFN = state.spareEF ^ state.spareFN;
        state.spareFh = state.spareFN ^ state.spareFh;
        state.spareEJ = state.spareFN ^ state.spareEJ;
        state.spareEJ = state.spareEp & state.spareEJ;
        state.spareEJ = state.spareFh ^ state.spareEJ;
        state.spareFh = state.spareEF & ~state.spareDZ;
        state.spareGg = state.spareFh ^ state.spareGg;
        state.spareDL = state.spareGg ^ state.spareDL;
        state.spareEq = state.spareDL ^ state.spareEq;
        state.spareFP = state.spareFh ^ state.spareFP;
        state.spareFP = state.spareFP & ~state.spareEx;
        state.spareFP = state.spareDT ^ state.spareFP;
        state.spareFP = state.spareEp & state.spareFP;
        state.spareFP = state.spareFt ^ state.spareFP;
        state.spareFP = state.spareFf | state.spareFP;
        state.spareFC = state.spareFh ^ state.spareFC;
        state.spareFC = state.spareEp & ~state.spareFC;
        state.spareFC = state.spareFr ^ state.spareFC;
        state.spareFP = state.spareFC ^ state.spareFP;
        // Where spareFf is 1, the OR set this spareFP to 1 before the XOR with spareFC, so in
        // those bits spareDC flips exactly where spareFC is 0.
        state.spareDC = state.spareFP ^ state.spareDC;
        state.spareFP = state.spareEh & state.spareFh;
        state.spareFP = state.spareFh ^ state.spareFP;
        state.spareFP = state.spareFP & ~state.spareEx;
        state.spareFP = state.spareGC ^ state.spareFP;
        state.spareFO = state.spareFP ^ state.spareFO;
        state.spareFO = state.spareFO & ~state.spareFf;
        state.spareFO = state.spareEq ^ state.spareFO;
        // spareFO is finished by XOR with spareEA, which still holds its entry value here because
        // it is assigned only further down.
        state.spareFO = state.spareFO ^ state.spareEA;
        state.spareDv = state.spareFh ^ state.spareDv;
        state.spareFG = state.spareDv ^ state.spareFG;
        state.spareEG = state.spareFG ^ state.spareEG;
        state.spareFh = state.spareDZ | state.spareFh;
        state.spareFG = state.spareFh ^ state.spareEh;
        state.spareFG = state.spareFG & ~state.spareEx;
        state.spareFG = state.spareEK ^ state.spareFG;
        state.spareFG = state.spareEp & ~state.spareFG;
        state.spareFG = state.spareFo ^ state.spareFG;
        state.spareFG = state.spareFf | state.spareFG;
        state.spareFG = state.spareEJ ^ state.spareFG;
        state.spareEC = state.spareFG ^ state.spareEC;
        // spareEC was just updated by spareFG, and spareFG is recycled at once: spareEC ^ (spareDY
        // | spareEC) equals spareDY & ~spareEC. For example, spareDY=1 with spareEC=0 gives 0^1=1,
        // and spareEC=1 gives 1^1=0. spareEJ, spareEK and spareEq each take spareEC & ~spareDY,
        // and each is combined differently later.
        state.spareFG = state.spareDY | state.spareEC;
        state.spareFG = state.spareEC ^ state.spareFG;
        state.spareEJ = state.spareEC & ~state.spareDY;
        state.spareFo = state.spareEC & ~state.spareFM;
        state.spareEK = state.spareEC & ~state.spareDY;
        state.spareDv = state.spareDY | state.spareEC;
        state.spareEq = state.spareEC & ~state.spareDY;
        state.spareFh = state.spareEh & state.spareFh;
        state.spareFh = state.spareGC ^ state.spareFh;
        state.spareFI = state.spareFh ^ state.spareFI;
        state.spareFI = state.spareEp & state.spareFI;
        state.spareFh = state.spareEx | state.spareFh;
        state.spareFh = state.spareFu ^ state.spareFh;
        state.spareFI = state.spareFh ^ state.spareFI;
        state.spareFI = state.spareFI & ~state.spareFf;
        state.spareFI = state.spareEG ^ state.spareFI;
        // spareDE is updated by the spareFI term, and spareFI is then reused for masks of spareEv.
        state.spareDE = state.spareFI ^ state.spareDE;
        // spareET is rebuilt from itself, spareEA and spareEM and XORed into spareEv, then reused
        // as (spareDX ^ spareEv) & ~spareEf. In the group that follows, the new spareEv combines
        // with spareDX, spareEn, spareFA, spareGj, spareEU and spareEf.
        state.spareET = state.spareET & ~state.spareEA;
        state.spareET = state.spareEM ^ state.spareET;
        state.spareEv = state.spareET ^ state.spareEv;
        state.spareET = state.spareDX ^ state.spareEv;
        state.spareET = state.spareET & ~state.spareEf;
        state.spareEM = state.spareEv & state.spareFA;
        state.spareEM = state.spareEM & ~state.spareEf;
        state.spareFI = state.spareEv & state.spareGj;
        state.spareFI = state.spareEU ^ state.spareFI;
        state.spareFI = state.spareFI & ~state.spareEf;
        state.spareEG = state.spareEv & state.spareEU;
        state.spareEG = state.spareEU ^ state.spareEG;
        state.spareFh = state.spareEv & ~state.spareDX;
        state.spareFh = state.spareFh & state.spareEf;
        state.spareFu = state.spareEv & ~state.spareEn;
        state.spareFD = state.spareFu ^ state.spareFD;
        state.spareFD = state.spareED & state.spareFD;
        state.spareFu = state.spareEv & ~state.spareEn;
        state.spareFu = state.spareFk ^ state.spareFu;
        state.spareFI = state.spareFu ^ state.spareFI;
        state.spareFD = state.spareFI ^ state.spareFD;
        state.spareFD = state.spareFD | state.spareDB;
        state.spareFI = state.spareFl ^ state.spareEv;
        state.spareFI = state.spareFI ^ state.spareEf;
        state.spareFu = state.spareEv & ~state.spareDX;
        state.spareFu = state.spareDX ^ state.spareFu;
        state.spareGC = state.spareFu & ~state.spareEf;
        state.spareGC = state.spareEU ^ state.spareGC;
        state.spareFu = state.spareEf | state.spareFu;
        state.spareFu = state.spareEv ^ state.spareFu;
        state.spareFu = state.spareED & state.spareFu;
        state.spareFu = state.spareGC ^ state.spareFu;
        state.spareFD = state.spareFu ^ state.spareFD;
        // spareDw is updated by the spareFD term. spareFD, spareFu and spareFP all start as
        // spareDw & ~spareGn, and spareFP then becomes spareDw ^ spareFP, which is spareDw &
        // spareGn.
        state.spareDw = state.spareFD ^ state.spareDw;
        state.spareFD = state.spareDw & ~state.spareGn;
        state.spareFu = state.spareDw & ~state.spareGn;
        state.spareGC = state.spareGA & state.spareDw;
        state.spareGC = state.spareDE | state.spareGC;
        state.spareFP = state.spareDw & ~state.spareGn;
        state.spareFP = state.spareDw ^ state.spareFP;
        state.spareFC = state.spareFc & ~state.spareDw;
        state.spareFr = state.spareDw & ~state.spareGy;
        state.spareFr = state.spareFr & ~state.spareDE;
        state.spareFt = state.spareEv & ~state.spareDX;
        state.spareFt = state.spareFA ^ state.spareFt;
        state.spareEP = state.spareFt ^ state.spareEP;
        state.spareEP = state.spareED & state.spareEP;
        state.spareFt = state.spareEv & state.spareFA;
        state.spareFt = state.spareEU ^ state.spareFt;
        state.spareDT = state.spareEv & state.spareEn;
        state.spareFh = state.spareDT ^ state.spareFh;
        state.spareFh = state.spareED & state.spareFh;
        state.spareFh = state.spareEM ^ state.spareFh;
        state.spareFh = state.spareDB | state.spareFh;
        state.spareDT = state.spareEf | state.spareDT;
        state.spareDT = state.spareEG ^ state.spareDT;
        state.spareEP = state.spareDT ^ state.spareEP;
        state.spareFl = state.spareEv & state.spareFl;
        state.spareFl = state.spareDX ^ state.spareFl;
        state.spareEL = state.spareFl ^ state.spareEL;
        state.spareEL = state.spareED & ~state.spareEL;
        state.spareGj = state.spareGj ^ state.spareEv;
        state.spareFl = state.spareEv & ~state.spareFA;
        state.spareFl = state.spareGh ^ state.spareFl;
        state.spareFl = state.spareEf & ~state.spareFl;
        state.spareFl = state.spareFt ^ state.spareFl;
        state.spareFd = state.spareFl ^ state.spareFd;
        state.spareFh = state.spareFd ^ state.spareFh;
        // spareDy is updated by spareFh, and the group that follows crosses spareDy with spareDU
        // and spareEs. spareGh = spareDy & ~spareDU makes spareDT = spareDy & ~spareGh equal to
        // spareDy & spareDU.
        state.spareDy = state.spareFh ^ state.spareDy;
        state.spareFh = state.spareDG & state.spareDy;
        state.spareFd = state.spareDy & state.spareDU;
        state.spareFl = state.spareEs & state.spareFd;
        state.spareFB = state.spareFd ^ state.spareFB;
        state.spareGh = state.spareDy & ~state.spareDU;
        state.spareDT = state.spareDy & ~state.spareGh;
        state.spareEG = state.spareEs & ~state.spareDT;
        state.spareEM = state.spareEs & ~state.spareGh;
        // spareDL, spareGg, spareFN and spareGw each take spareEs & spareGh. spareFN = spareDU ^
        // (spareEs & spareGh) then equals spareDU | (spareEs & spareGh), since spareGh never has a
        // 1 where spareDU does.
        state.spareDL = state.spareEs & state.spareGh;
        state.spareGg = state.spareEs & state.spareGh;
        state.spareFN = state.spareEs & state.spareGh;
        state.spareFN = state.spareDU ^ state.spareFN;
        state.spareFl = state.spareGh ^ state.spareFl;
        state.spareGw = state.spareEs & state.spareGh;
        state.spareGh = state.spareEs & ~state.spareGh;
        state.spareGh = state.spareDU ^ state.spareGh;
        state.spareDM = state.spareEs & ~state.spareDy;
        state.spareDM = state.spareDy ^ state.spareDM;
        state.spareGe = state.spareDU ^ state.spareDy;
        state.spareEM = state.spareGe ^ state.spareEM;
        state.spareFK = state.spareEs & ~state.spareGe;
        state.spareFK = state.spareFd ^ state.spareFK;
        state.spareFd = state.spareEs & state.spareGe;
        state.spareFd = state.spareDT ^ state.spareFd;
        state.spareDT = state.spareDU | state.spareDy;
        state.spareGw = state.spareDT ^ state.spareGw;
        state.spareEG = state.spareDT ^ state.spareEG;
        state.spareGf = state.spareEs & ~state.spareDy;
        state.spareGf = state.spareGe ^ state.spareGf;
        state.spareEV = state.spareEs & ~state.spareDy;
        state.spareEV = state.spareDT ^ state.spareEV;
        // spareDT is recycled as spareDU & ~spareDy, so spareGb = spareDT | spareDy below equals
        // spareDU | spareDy.
        state.spareDT = state.spareDU & ~state.spareDy;
        state.spareGl = state.spareEs & state.spareDT;
        state.spareGg = state.spareDT ^ state.spareGg;
        state.spareGb = state.spareDT | state.spareDy;
        state.spareFS = state.spareEs & state.spareGb;
        state.spareFS = state.spareGe ^ state.spareFS;
        state.spareFV = state.spareEs & state.spareGb;
        state.spareFV = state.spareDU ^ state.spareFV;
        state.spareGs = state.spareEv & ~state.spareFk;
        state.spareGs = state.spareEU ^ state.spareGs;
        state.spareGs = state.spareEf | state.spareGs;
        state.spareGs = state.spareFt ^ state.spareGs;
        state.spareEL = state.spareGs ^ state.spareEL;
        state.spareEL = state.spareEL & ~state.spareDB;
        state.spareEL = state.spareEP ^ state.spareEL;
        // spareDK is updated by spareEL and then split against spareEa into four masks. spareEL =
        // spareEa ^ (spareDK & ~spareEa), which is spareEa | spareDK; spareEP = spareDK &
        // ~spareEa; spareGs = spareEa ^ spareDK; spareFt = spareDK & spareEa.
        state.spareDK = state.spareEL ^ state.spareDK;
        state.spareEL = state.spareDK & ~state.spareEa;
        state.spareEL = state.spareEa ^ state.spareEL;
        state.spareEP = state.spareDK & ~state.spareEa;
        state.spareGs = state.spareEa ^ state.spareDK;
        state.spareFt = state.spareDK & state.spareEa;
        state.spareFk = state.spareEv & ~state.spareFk;
        state.spareFk = state.spareFA ^ state.spareFk;
        state.spareET = state.spareFk ^ state.spareET;
        state.spareFk = state.spareED & ~state.spareET;
        state.spareFk = state.spareFI ^ state.spareFk;
        state.spareET = state.spareED & state.spareET;
        state.spareFI = state.spareEn ^ state.spareEv;
        state.spareFI = state.spareFI & ~state.spareEf;
        state.spareFI = state.spareGj ^ state.spareFI;
        state.spareET = state.spareFI ^ state.spareET;
        state.spareET = state.spareET & ~state.spareDB;
        state.spareET = state.spareFk ^ state.spareET;
        // spareDQ is updated by the spareET term, and the group that follows crosses spareDQ with
        // spareEC and spareDY. spareFk = (spareEC | spareDQ) & ~spareEC reduces to spareDQ &
        // ~spareEC before it is ORed with spareDY.
        state.spareDQ = state.spareET ^ state.spareDQ;
        state.spareET = state.spareEC | state.spareDQ;
        state.spareEq = state.spareET ^ state.spareEq;
        state.spareFk = state.spareET & ~state.spareEC;
        state.spareFk = state.spareDY | state.spareFk;
        state.spareFI = state.spareDQ & state.spareEC;
        state.spareGj = state.spareDY | state.spareFI;
        state.spareGj = state.spareET ^ state.spareGj;
        state.spareFA = state.spareDY | state.spareFI;
        // spareFI is spareDQ & spareEC, so spareEC & ~spareFI reduces to spareEC & ~spareDQ:
        // spareEC=1 with spareDQ=1 gives 0, and spareEC=1 with spareDQ=0 gives 1.
        state.spareEU = state.spareEC & ~state.spareFI;
        state.spareFW = state.spareEU ^ state.spareDY;
        state.spareEK = state.spareDQ ^ state.spareEK;
        state.spareEY = state.spareDQ ^ state.spareEC;
        state.spareEX = state.spareDY | state.spareEY;
        state.spareEX = state.spareFI ^ state.spareEX;
        state.spareFs = state.spareEY & ~state.spareDY;
        state.spareFs = state.spareET ^ state.spareFs;
        state.spareET = state.spareDQ & ~state.spareEC;
        state.spareFA = state.spareET ^ state.spareFA;
        state.spareEy = state.spareET & ~state.spareDY;
        state.spareEy = state.spareEC ^ state.spareEy;
        // spareFJ and the new spareET take the same mask, spareET & ~spareDY. spareFJ keeps it,
        // while spareET is immediately XORed with spareEY.
        state.spareFJ = state.spareET & ~state.spareDY;
        state.spareET = state.spareET & ~state.spareDY;
        state.spareET = state.spareEY ^ state.spareET;
        state.spareFe = state.spareGk ^ state.spareFe;
        state.spareFe = state.spareDW | state.spareFe;
        state.spareFe = state.spareEW ^ state.spareFe;
        state.spareEW = state.spareEA & ~state.spareFe;
        state.spareEW = state.spareFT ^ state.spareEW;
        // spareEr is updated by spareEW, then ORed into spareGc, spareEO, spareGo, spareEQ and
        // spareGt and used to clear bits of spareGi, spareDH and spareGp. Where spareEr is 1, each
        // ORed term is forced to 1 before its next XOR.
        state.spareEr = state.spareEW ^ state.spareEr;
        state.spareGc = state.spareEr | state.spareGc;
        state.spareGc = state.spareFp ^ state.spareGc;
        state.spareGc = state.spareFY | state.spareGc;
        state.spareEO = state.spareEr | state.spareEO;
        state.spareEO = state.spareFR ^ state.spareEO;
        state.spareGo = state.spareEr | state.spareGo;
        state.spareGo = state.spareEI ^ state.spareGo;
        state.spareGo = state.spareGo & ~state.spareFY;
        state.spareGi = state.spareGi & ~state.spareEr;
        state.spareGi = state.spareFq ^ state.spareGi;
        state.spareEQ = state.spareEr | state.spareEQ;
        state.spareEQ = state.spareFw ^ state.spareEQ;
        state.spareEQ = state.spareFY | state.spareEQ;
        state.spareEQ = state.spareGi ^ state.spareEQ;
        // spareDI is updated by spareEQ, and spareEQ is reused at once as spareDI | spareDY.
        state.spareDI = state.spareEQ ^ state.spareDI;
        state.spareEQ = state.spareDI | state.spareDY;
        state.spareGi = state.spareDv & ~state.spareDI;
        state.spareGt = state.spareEr | state.spareGt;
        state.spareGt = state.spareGB ^ state.spareGt;
        state.spareGc = state.spareGt ^ state.spareGc;
        // spareDu is updated by spareGc. spareGt, spareGB, spareEI, spareFR and spareFp start as
        // spareEw & ~spareDu, while spareFw and spareFq take spareEw & spareDu.
        state.spareDu = state.spareGc ^ state.spareDu;
        state.spareGc = state.spareEa & ~state.spareDu;
        state.spareGc = state.spareDC & ~state.spareGc;
        state.spareGt = state.spareEw & ~state.spareDu;
        state.spareGB = state.spareEw & ~state.spareDu;
        state.spareFw = state.spareEw & state.spareDu;
        state.spareFq = state.spareEw & state.spareDu;
        state.spareFq = state.spareDY & ~state.spareFq;
        state.spareEI = state.spareEw & ~state.spareDu;
        state.spareEP = state.spareDu & state.spareEP;
        state.spareGs = state.spareGs & ~state.spareDu;
        state.spareFR = state.spareEw & ~state.spareDu;
        state.spareFR = state.spareFR & state.spareDY;
        state.spareFp = state.spareEw & ~state.spareDu;
        state.spareDH = state.spareDH & ~state.spareEr;
        state.spareDH = state.spareGr ^ state.spareDH;
        state.spareDH = state.spareFY | state.spareDH;
        state.spareDH = state.spareEO ^ state.spareDH;
        // spareEe is updated by spareDH and spareFv by spareGo. The new spareFv is then crossed
        // with spareGy, spareEc, spareFE, spareFi, spareFc and spareDU, and spareDw and spareDE
        // gate the results.
        state.spareEe = state.spareDH ^ state.spareEe;
        state.spareGp = state.spareGp & ~state.spareEr;
        state.spareGp = state.spareFQ ^ state.spareGp;
        state.spareGo = state.spareGp ^ state.spareGo;
        state.spareFv = state.spareGo ^ state.spareFv;
        state.spareGo = state.spareFv & state.spareGy;
        state.spareGo = state.spareGo & ~state.spareDw;
        state.spareGp = state.spareGy ^ state.spareFv;
        state.spareGp = state.spareDw | state.spareGp;
        state.spareFQ = state.spareFv & state.spareEc;
        state.spareFQ = state.spareEb ^ state.spareFQ;
        state.spareEb = state.spareFQ & ~state.spareDw;
        state.spareDH = state.spareFv & state.spareFE;
        state.spareDH = state.spareDw | state.spareDH;
        state.spareEO = state.spareFv & ~state.spareFi;
        state.spareEO = state.spareFc ^ state.spareEO;
        state.spareFC = state.spareEO ^ state.spareFC;
        state.spareFC = state.spareFC & ~state.spareDE;
        state.spareFC = state.spareGo ^ state.spareFC;
        state.spareGo = state.spareFv & ~state.spareEc;
        state.spareGo = state.spareFc ^ state.spareGo;
        state.spareDH = state.spareGo ^ state.spareDH;
        state.spareGo = state.spareFv & state.spareEc;
        // spareEc ^ (spareFv & spareEc) equals spareEc & ~spareFv: spareEc=1 with spareFv=1 gives
        // 1^1=0, and spareFv=0 gives 1^0=1. spareDw is then ORed in.
        state.spareGo = state.spareEc ^ state.spareGo;
        state.spareGo = state.spareDw | state.spareGo;
        state.spareGA = state.spareFv & state.spareGA;
        state.spareGp = state.spareGA ^ state.spareGp;
        state.spareGp = state.spareGp | state.spareDE;
        state.spareGA = state.spareFv & state.spareEc;
        state.spareGA = state.spareGy ^ state.spareGA;
        state.spareGA = state.spareGA & ~state.spareDw;
        state.spareGA = state.spareFQ ^ state.spareGA;
        state.spareGA = state.spareGA & ~state.spareDE;
        state.spareGA = state.spareDH ^ state.spareGA;
        state.spareDH = state.spareDw | state.spareFv;
        state.spareDH = state.spareDE & state.spareDH;
        state.spareFQ = state.spareFv & ~state.spareFc;
        state.spareFQ = state.spareEc ^ state.spareFQ;
        state.spareGr = state.spareDw | state.spareFQ;
        state.spareEW = state.spareFv & ~state.spareEc;
        state.spareEW = state.spareDw | state.spareEW;
        state.spareEW = state.spareFQ ^ state.spareEW;
        state.spareFi = state.spareFv & ~state.spareFi;
        state.spareFi = state.spareGy ^ state.spareFi;
        state.spareFQ = state.spareFv & state.spareGy;
        state.spareFQ = state.spareDU ^ state.spareFQ;
        state.spareFQ = state.spareDw | state.spareFQ;
        state.spareFQ = state.spareEO ^ state.spareFQ;
        state.spareFr = state.spareFQ ^ state.spareFr;
        state.spareFQ = state.spareFv & ~state.spareDU;
        state.spareFQ = state.spareFc ^ state.spareFQ;
        state.spareGo = state.spareFQ ^ state.spareGo;
        state.spareDH = state.spareGo ^ state.spareDH;
        state.spareGo = state.spareDE | state.spareGo;
        state.spareGo = state.spareEW ^ state.spareGo;
        state.spareEb = state.spareFQ ^ state.spareEb;
        state.spareEb = state.spareEb | state.spareDE;
        state.spareEb = state.spareFi ^ state.spareEb;
        state.spareFi = state.spareFv & ~state.spareGy;
        state.spareFi = state.spareEc ^ state.spareFi;
        state.spareFi = state.spareFi & ~state.spareDw;
        state.spareGp = state.spareFi ^ state.spareGp;
        state.spareFE = state.spareFv & state.spareFE;
        state.spareFE = state.spareGy ^ state.spareFE;
        state.spareGr = state.spareFE ^ state.spareGr;
        state.spareGC = state.spareGr ^ state.spareGC;
        // spareEA is rebuilt from spareFe, itself and spareFT and XORed into spareEd. The new
        // spareEd drives the masks for spareGz, spareEH, spareER, spareFn, spareGv, spareFU and
        // spareES that follow.
        state.spareEA = state.spareFe & ~state.spareEA;
        state.spareEA = state.spareFT ^ state.spareEA;
        state.spareEd = state.spareEA ^ state.spareEd;
        state.spareGz = state.spareEd | state.spareGz;
        state.spareGz = state.spareFX ^ state.spareGz;
        state.spareGz = state.spareGz & state.spareEl;
        state.spareEH = state.spareEH & ~state.spareEd;
        state.spareEH = state.spareFy ^ state.spareEH;
        state.spareER = state.spareEd | state.spareER;
        state.spareER = state.spareFn ^ state.spareER;
        state.spareFn = state.spareDN & ~state.spareEd;
        // spareFn is spareDN & ~spareEd, so spareDN & ~spareFn reduces to spareDN & spareEd.
        // spareFX and spareEA each OR this value with another field, and spareFy itself is widened
        // by spareDV and masked by spareEz.
        state.spareFy = state.spareDN & ~state.spareFn;
        state.spareFX = state.spareDx | state.spareFy;
        state.spareEA = state.spareDV | state.spareFy;
        state.spareFy = state.spareDV | state.spareFy;
        state.spareFy = state.spareEz & state.spareFy;
        state.spareFT = state.spareFn & ~state.spareDV;
        state.spareFT = state.spareFn ^ state.spareFT;
        state.spareFT = state.spareEz & state.spareFT;
        state.spareGv = state.spareGv & ~state.spareEd;
        state.spareGv = state.spareGq ^ state.spareGv;
        state.spareGz = state.spareGv ^ state.spareGz;
        // spareDA is updated by spareGz. Then spareFM ^ (spareDA | spareFM) reduces to spareDA &
        // ~spareFM: spareDA=1 with spareFM=0 gives 0^1=1, and spareFM=1 gives 1^1=0. spareGv and
        // spareGz both keep that value ANDed with spareEC.
        state.spareDA = state.spareGz ^ state.spareDA;
        state.spareGz = state.spareDA | state.spareFM;
        state.spareGz = state.spareFM ^ state.spareGz;
        state.spareGv = state.spareGz & state.spareEC;
        state.spareGz = state.spareGz & state.spareEC;
        state.spareGq = state.spareEC & ~state.spareDA;
        state.spareGq = state.spareEu & ~state.spareGq;
        // spareFe = spareDA | spareFM. spareGr takes the part outside spareEC before spareFe is
        // widened with spareEC.
        state.spareFe = state.spareDA | state.spareFM;
        state.spareGr = state.spareFe & ~state.spareEC;
        state.spareFe = state.spareEC | state.spareFe;
        state.spareFE = state.spareEd ^ state.spareDV;
        state.spareFE = state.spareEz & state.spareFE;
        state.spareGy = state.spareEd & ~state.spareDV;
        state.spareGy = state.spareDN ^ state.spareGy;
        state.spareGy = state.spareEz & ~state.spareGy;
        state.spareGy = state.spareDN ^ state.spareGy;
        state.spareGy = state.spareDx | state.spareGy;
        state.spareGy = state.spareFT ^ state.spareGy;
        state.spareGy = state.spareGy & ~state.spareDF;
        state.spareFU = state.spareEd | state.spareFU;
        state.spareFU = state.spareEB ^ state.spareFU;
        state.spareFU = state.spareEl & ~state.spareFU;
        state.spareFU = state.spareEH ^ state.spareFU;
        // spareFZ is updated by spareFU. The new spareFZ clears bits of spareGp, spareFr and
        // spareFP and is ORed into spareFC and spareEb, and those results are XORed into spareEh,
        // spareEn and spareFY.
        state.spareFZ = state.spareFU ^ state.spareFZ;
        state.spareGp = state.spareGp & ~state.spareFZ;
        state.spareGp = state.spareDH ^ state.spareGp;
        state.spareEh = state.spareGp ^ state.spareEh;
        state.spareFr = state.spareFr & ~state.spareFZ;
        state.spareFr = state.spareGC ^ state.spareFr;
        state.spareEn = state.spareFr ^ state.spareEn;
        state.spareFr = state.spareDw & ~state.spareFZ;
        state.spareFC = state.spareFZ | state.spareFC;
        state.spareFC = state.spareGA ^ state.spareFC;
        state.spareFY = state.spareFC ^ state.spareFY;
        state.spareEb = state.spareFZ | state.spareEb;
        state.spareEb = state.spareGo ^ state.spareEb;
        // spareEb is finished by XOR with spareEl and is not assigned again before apply returns.
        state.spareEb = state.spareEb ^ state.spareEl;
        state.spareFP = state.spareFP & ~state.spareFZ;
        state.spareES = state.spareEd | state.spareES;
        state.spareES = state.spareFx ^ state.spareES;
        state.spareES = state.spareES & state.spareEl;
        // spareFx is recycled as spareEd ^ spareDN and XORed into spareGx. spareGo reads spareGx ^
        // spareEz before spareGx is widened by spareEz.
        state.spareFx = state.spareEd ^ state.spareDN;
        state.spareGx = state.spareFx ^ state.spareGx;
        state.spareGo = state.spareGx ^ state.spareEz;
        state.spareGx = state.spareEz | state.spareGx;
        // spareFC = spareEd & ~spareDN feeds spareGA, spareFj, spareGC, spareGp and spareEA, and
        // spareFj is updated in place by it.
        state.spareFC = state.spareEd & ~state.spareDN;
        state.spareGA = state.spareFC ^ state.spareDV;
        state.spareGA = state.spareGA ^ state.spareEz;
        state.spareFj = state.spareFC ^ state.spareFj;
        state.spareFy = state.spareFj ^ state.spareFy;
        state.spareFy = state.spareFy & ~state.spareDx;
        state.spareGC = state.spareFC & ~state.spareDV;
        state.spareGp = state.spareFC & ~state.spareDV;
        state.spareGp = state.spareFn ^ state.spareGp;
        state.spareEA = state.spareFC ^ state.spareEA;
        state.spareDH = state.spareEz & ~state.spareEA;
        state.spareDH = state.spareGp ^ state.spareDH;
        state.spareFy = state.spareDH ^ state.spareFy;
        state.spareEA = state.spareEz & state.spareEA;
        // spareDH is set to spareEd & ~spareDV twice, because the XOR with spareFn consumes and
        // overwrites the first copy before the second is needed.
        state.spareDH = state.spareEd & ~state.spareDV;
        state.spareDH = state.spareFn ^ state.spareDH;
        state.spareFE = state.spareDH ^ state.spareFE;
        state.spareFE = state.spareFE & ~state.spareDx;
        state.spareDH = state.spareEd & ~state.spareDV;
        state.spareDH = state.spareEz & ~state.spareDH;
        state.spareGp = state.spareDV | state.spareEd;
        state.spareGp = state.spareFn ^ state.spareGp;
        // The last assignment: spareFU becomes spareGp | spareEz, where spareGp = spareFn ^
        // (spareDV | spareEd). apply then returns, and this result and every other one stay only
        // in the fields.
        state.spareFU = state.spareGp | state.spareEz;
    }
}
