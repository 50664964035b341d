/*
 * Runs one fixed pass of a bitsliced boolean circuit over many integral fields of a shared
 * CipherState, rewriting them in place through a long straight-line run of AND, OR, XOR and NOT
 * with no loops or branches. The constructor captures the state object. Each apply call then reads
 * fields left behind by earlier calls, or by other code sharing the same state, and overwrites
 * many of them. Since only bitwise operators appear, bit k of every result depends only on bit k
 * of its operands, so each bit lane evolves independently. Many fields act first as outputs and
 * then as scratch, so the statement order carries meaning.
 */
package cipher;

/**
 * One step of a bitsliced boolean circuit that works entirely on the shared state's slices.
 * The byte arrays passed to {@link #apply} are not read or written.
 */
final class BitslicedTransform implements ByteStep
{
	   /**
	    * Shared state whose fields serve as the circuit's wires. Only the constructor assigns this
	    * reference, and apply changes fields rather than the reference, so every holder of the
	    * same CipherState sees each update.
	    */
	   private CipherState state; 
	   
	   /**
	    * Keeps the given reference as is. A null argument is accepted here, but the first apply
	    * call then throws NullPointerException when it reads a field.
	    */
	   BitslicedTransform(CipherState cipherState) 
	   {
	      state = cipherState;
	   }
	   
	   /**
	    * Evaluates the whole circuit once per call in a fixed order with no branches, so the work
	    * done never depends on the data. Some fields are read near the top and reassigned further
	    * down; spareFO, for example, is read in the first block and rebuilt after spareEx is
	    * formed. Each call therefore starts from what the previous call left behind.
	    */
	   @Override
	   public final void apply(byte plain[], byte cipher[]) {
	      // spareDv becomes ((DU & EI) ^ Gd | Ek) & ~FO. In four lanes: DU=1100 and EI=1010 give
	      // 1000; XOR Gd=0110 gives 1110; OR Ek=0001 gives 1111; clearing FO=0011 leaves 1100.
	      state.spareDv = state.spareDU & state.spareEI;
	      state.spareDv ^= state.spareGd;
	      state.spareDv |= state.spareEk;
	      state.spareDv &= ~state.spareFO;
	      // x & ~y keeps the lanes where x is set and y is clear; DU=1100 and Dy=1010 give 0100.
	      // This form recurs throughout the method.
	      state.spareGP = state.spareDU & ~state.spareDy;
	      state.spareGP ^= state.spareEs;
	      // x ^= t flips exactly the lanes where t is 1. spareGP is folded into spareGi, and that
	      // result into spareDv; swapping the two lines would leave spareDv without the new
	      // spareGP term.
	      state.spareGi ^= state.spareGP;
	      state.spareDv ^= state.spareGi;
	      // The right side is evaluated before the assignment, so this reads the previous spareGT
	      // and then replaces it.
	      state.spareGT = state.spareDU & ~state.spareGT;
	      state.spareGT ^= state.spareGW;
	      state.spareGc ^= state.spareGT;
	      state.spareGM ^= state.spareGc;
	      // spareGc has just been XOR-folded into spareGM, and only then is it reused as scratch.
	      // Moving this line above the fold would feed spareGM the wrong value.
	      state.spareGc = state.spareDU & ~state.spareDy;
	      state.spareGc ^= state.spareEI;
	      state.spareFq ^= state.spareGc;
	      state.spareGm ^= state.spareFq;
	      state.spareFq = state.spareDU & ~state.spareEs;
	      state.spareEm ^= state.spareFq;
	      state.spareEG ^= state.spareEm;
	      // spareGd is rebuilt from its own earlier value and feeds spareGG. It is then narrowed
	      // by spareEk and toggled by spareEN, and that last value stays until spareEc reshapes it
	      // much further down.
	      state.spareGd = state.spareDU & state.spareGd;
	      state.spareGd ^= state.spareGS;
	      state.spareGG ^= state.spareGd;
	      state.spareGd = state.spareEk & state.spareGd;
	      state.spareGd ^= state.spareEN;
	      // After the toggle by DU, Ek & ~GY marks the Ek lanes where the old spareGY equalled
	      // spareDU. Example: GY=1010 and DU=1100 give 0110; with Ek=1111 the result is 1001, the
	      // lanes where the two agreed.
	      state.spareGY ^= state.spareDU;
	      state.spareGY = state.spareEk & ~state.spareGY;
	      state.spareGY ^= state.spareFR;
	      state.spareGY = (state.spareFO | state.spareGY);
	      state.spareGY ^= state.spareGG;
	      // Each line folds the freshly updated field into the next one. spareDz therefore ends as
	      // Dz ^ EY ^ Fr ^ FS ^ FM, taken at their values before this chain.
	      state.spareFS ^= state.spareFM;
	      state.spareFr ^= state.spareFS;
	      state.spareEY ^= state.spareFr;
	      state.spareDz ^= state.spareEY;
	      // spareFS is (DP | Dz) & ~DP, which reduces to Dz & ~DP. spareFr must read the wide DP |
	      // Dz before spareEY is narrowed by ~Ef.
	      state.spareEY = state.spareDP | state.spareDz;
	      state.spareFr = state.spareEf | state.spareEY;
	      state.spareFS = state.spareEY & ~state.spareDP;
	      state.spareEY &= ~state.spareEf;
	      state.spareEY ^= state.spareDz;
	      state.spareFM = state.spareDz & state.spareDP;
	      state.spareGG = state.spareEf | state.spareFM;
	      state.spareGG ^= state.spareFS;
	      state.spareGD ^= state.spareGG; 
	      // (Ef | FM) ^ FM clears every lane where FM is set and keeps Ef elsewhere, so it equals
	      // Ef & ~FM. Example: Ef=1010 and FM=0110 give 1110 ^ 0110 = 1000.
	      state.spareFS = state.spareEf | state.spareFM;
	      state.spareFS ^= state.spareFM;
	      state.spareFR = state.spareFM & ~state.spareEf;
	      state.spareEN = state.spareEf | state.spareFM;
	      state.spareEN &= state.spareDX;
	      // (FM & ~Ef) ^ FM leaves only the lanes where both FM and Ef are set, so after the next
	      // line spareGS is DX & ~(FM & Ef).
	      state.spareGS = state.spareFM & ~state.spareEf;
	      state.spareGS ^= state.spareFM;
	      state.spareGS = state.spareDX & ~state.spareGS;
	      // From here spareFM holds Gs & ~Dz; every line below reads this new value.
	      state.spareFM = state.spareGs & ~state.spareDz;
	      state.spareEr ^= state.spareFM;
	      state.spareEr |= state.spareFL;
	      // (Eb & ~FM) ^ FM equals Eb | FM: where FM is 1 the lane becomes 1, and elsewhere it
	      // copies Eb.
	      state.spareEm = state.spareEb & ~state.spareFM;
	      state.spareEm ^= state.spareFM;
	      state.spareEm &= ~state.spareFL;
	      // spareFq is set to Eb & ~FM twice. The first copy is consumed by the fold into spareEr,
	      // and the second restores the plain value that spareFh later toggles.
	      state.spareFq = state.spareEb & ~state.spareFM;
	      state.spareFq ^= state.spareDz;
	      state.spareEr ^= state.spareFq;
	      state.spareFq = state.spareEb & ~state.spareFM;
	      // spareGT must be taken from the wide Dz | FM before spareGc is narrowed by Eb. spareEI,
	      // spareDW and spareGT read the wide value, while spareGW reads ((Dz | FM) & Eb) ^ FM.
	      state.spareGc = state.spareDz | state.spareFM;
	      state.spareEI = state.spareGc & ~state.spareFL;
	      state.spareDW ^= state.spareGc;
	      state.spareGT = state.spareGc ^ state.spareEb;
	      state.spareGc &= state.spareEb;
	      state.spareGc ^= state.spareFM;
	      state.spareGW = state.spareGc & ~state.spareFL;
	      state.spareGi = state.spareEb & ~state.spareDz;
	      state.spareGP = state.spareFL | state.spareGi;
	      state.spareGP ^= state.spareGT;
	      state.spareGP |= state.spareEt;
	      // spareGT is reused as Dz ^ DP, the lanes where the two differ, and drives the spareEu,
	      // spareGE, spareFr and spareFS derivations below.
	      state.spareGT = state.spareDz ^ state.spareDP;
	      state.spareEu = state.spareGT & ~state.spareEf;
	      state.spareEu ^= state.spareDz;
	      // spareGE becomes Fa & ~((DX & ~GT) ^ EY). Lanes where Fa is clear become 0, and the
	      // other lanes take the complement of the inner XOR.
	      state.spareGE = state.spareDX & ~state.spareGT;
	      state.spareGE ^= state.spareEY;
	      state.spareGE = state.spareFa & ~state.spareGE;
	      state.spareFr ^= state.spareGT;
	      state.spareFr = state.spareDX & ~state.spareFr;
	      state.spareFr ^= state.spareEu;
	      state.spareEu = state.spareGT & ~state.spareEf;
	      state.spareEu ^= state.spareDP;
	      state.spareEY = state.spareDX & ~state.spareEu;
	      state.spareEY ^= state.spareDz;
	      state.spareEY &= state.spareFa;
	      state.spareEY ^= state.spareGD;
	      state.spareEu = state.spareDX & ~state.spareEu;
	      state.spareEu ^= state.spareFS;
	      state.spareEu = state.spareFa & ~state.spareEu;
	      state.spareFS = state.spareDX & ~state.spareGT;
	      state.spareFS ^= state.spareGG;
	      state.spareFS &= state.spareFa;
	      state.spareFS ^= state.spareFr;
	      // spareFr reads FS | FL before spareFS is narrowed to FS & FL, so these two lines must
	      // stay in this order.
	      state.spareFr = state.spareFL | state.spareFS;
	      state.spareFS &= state.spareFL;
	      state.spareFR ^= state.spareGT;
	      state.spareGS ^= state.spareFR;
	      state.spareGE ^= state.spareGS;
	      // The wide FL | GE value passes through spareGS into spareFy. Only afterwards is spareGE
	      // narrowed by FL and sent into spareGC, so the two paths see different versions of
	      // spareGE.
	      state.spareGS = state.spareFL | state.spareGE;
	      state.spareGS ^= state.spareEY;
	      state.spareFy ^= state.spareGS;
	      // spareGS now holds Fj ^ Fy, using the freshly updated spareFy. This value is read again
	      // much later, when spareGA is rebuilt from Fj and Fy.
	      state.spareGS = state.spareFj ^ state.spareFy;
	      state.spareGE &= state.spareFL;
	      state.spareGE ^= state.spareEY;
	      state.spareGC ^= state.spareGE;
	      state.spareFJ &= state.spareGC;
	      state.spareFJ ^= state.spareFV;
	      state.spareEj ^= state.spareFJ;
	      // GC ^ Eg and Eg & GC are the sum and carry of adding the two one-bit lanes. spareEA is
	      // set to the same conjunction a few lines down.
	      state.spareFJ = state.spareGC ^ state.spareEg;
	      state.spareFV = state.spareEg & state.spareGC;
	      // Reads the previous spareDA. spareGL is also read before it is overwritten with Eg &
	      // ~GC, the same value spareDA receives.
	      state.spareDA = state.spareGC & ~state.spareDA;
	      state.spareDA ^= state.spareGL;
	      state.spareFa ^= state.spareDA;
	      state.spareDA = state.spareEg & ~state.spareGC;
	      state.spareGL = state.spareEg & ~state.spareGC;
	      state.spareEA = state.spareGC & ~state.spareEA;
	      state.spareEA ^= state.spareGK;
	      state.spareDZ ^= state.spareEA;
	      state.spareEA = state.spareEg & state.spareGC; 
	      // spareEZ keeps its lanes where GC is clear and is then toggled by spareGK and spareGs.
	      // At this point spareGK still has the value it held when apply began.
	      state.spareEZ = state.spareEZ & ~state.spareGC;
	      state.spareEZ ^=  state.spareGK;
	      state.spareEZ ^=  state.spareGs;
	      // A second fold chain: spareEc ends as Ec ^ Fr ^ Eu ^ EN ^ FR, taken at their values
	      // before the first of these lines.
	      state.spareEN ^=  state.spareFR;
	      state.spareEu ^=  state.spareEN;
	      state.spareFr ^=  state.spareEu;
	      state.spareEc ^=  state.spareFr;
	      // spareEc acts as a selector. Where its lane is 1, spareGm gets Gm ^ EK; where it is 0,
	      // the lane is just EK. Example: Gm=1010, Ec=1100 and EK=0110 give 1000 ^ 0110 = 1110.
	      state.spareGm &= state.spareEc;
	      state.spareGm ^= state.spareEK;
	      state.spareGz ^= state.spareGm;
	      state.spareGM &= state.spareEc;
	      state.spareGM ^= state.spareGY;
	      state.spareDB ^= state.spareGM;
	      state.spareEG = state.spareEc & ~state.spareEG;
	      state.spareEG ^= state.spareEQ;
	      state.spareEp ^= state.spareEG;
	      // Four fields start from the same Ep & DZ and then diverge. spareGY is later toggled by
	      // spareEh, spareEQ by spareGF, spareGM by spareFq and spareEG by spareGt.
	      state.spareEG = state.spareEp & state.spareDZ;
	      state.spareEQ = state.spareEp & state.spareDZ;
	      state.spareGM = state.spareEp & state.spareDZ;
	      state.spareGY = state.spareEp & state.spareDZ;
	      // Uses the spareGd left by the opening block and the spareDv formed at the top. After
	      // the fold into spareDP, spareGd is reused as Fa | DP, and that value is read much later
	      // when spareFE is XORed into it.
	      state.spareGd = state.spareEc & ~state.spareGd;
	      state.spareGd ^= state.spareDv;
	      state.spareDP ^= state.spareGd;
	      state.spareGd = state.spareFa | state.spareDP;
	      // spareFS, last narrowed by FL, is toggled by spareEu and folded into spareGn. The block
	      // that follows uses spareGn as its main mask.
	      state.spareFS ^= state.spareEu;
	      state.spareGn ^= state.spareFS;
	      // spareFE and spareEC keep their old lanes only where spareGn is 1 before being toggled.
	      // spareEC is then cleared on the spareDw lanes and absorbs the new spareFE.
	      state.spareFE &= state.spareGn;
	      state.spareFE ^= state.spareGJ;
	      state.spareEC &= state.spareGn;
	      state.spareEC ^= state.spareFn;
	      state.spareEC &= ~state.spareDw;
	      state.spareEC ^= state.spareFE;
	      // spareFE is reused as (Gn & ~EX) ^ GN, forced to 1 on the Dw lanes. It reads spareGN
	      // before the next line overwrites it.
	      state.spareFE = state.spareGn & ~state.spareEX;
	      state.spareFE ^= state.spareGN;
	      state.spareFE |= state.spareDw;
	      // Example for (Gn & ~Gg ^ DN) | Dw: Gn=1100 and Gg=1010 give 0100; XOR DN=0011 gives
	      // 0111; OR Dw=1000 gives 1111.
	      state.spareGN = state.spareGn & ~state.spareGg;
	      state.spareGN ^= state.spareDN;
	      state.spareGN |= state.spareDw;
	      state.spareFk = state.spareGn & ~state.spareFk;
	      state.spareFk ^= state.spareGg;
	      state.spareFk &= state.spareDw;
	      state.spareEy &= state.spareGn;
	      state.spareEy ^= state.spareEi;
	      // Earlier in this block spareGJ was read with the value it held when apply began. Here
	      // it is widened by spareGn and toggled by spareEX, and only this new value reaches
	      // spareFE and spareFk.
	      state.spareGJ |= state.spareGn;
	      state.spareGJ ^= state.spareEX;
	      state.spareFE ^= state.spareGJ;
	      state.spareFk ^= state.spareGJ;
	      state.spareFs ^= state.spareGn;
	      state.spareGN ^= state.spareFs;
	      state.spareGF &= state.spareGn;
	      state.spareGF ^= state.spareFn;
	      state.spareGF |= state.spareDw;
	      state.spareGF ^= state.spareEy;
	      state.spareEy = state.spareDN & ~state.spareGn;
	      state.spareEy |= state.spareDw;
	      state.spareFn = state.spareGn & ~state.spareFn;
	      state.spareFn ^= state.spareFl;
	      state.spareEy ^= state.spareFn;
	      // spareFn is rebuilt from spareDS and spareEO, cleared on the Dw lanes, and completed by
	      // spareDN only after spareDN is toggled by spareGn.
	      state.spareFn = state.spareGn & ~state.spareDS;
	      state.spareFn ^= state.spareEO;
	      state.spareFn &= ~state.spareDw;
	      state.spareDN ^= state.spareGn;
	      state.spareFn ^= state.spareDN;
	      state.spareGa = state.spareGn & ~state.spareGa;
	      state.spareGa ^= state.spareGw;
	      state.spareGa |= state.spareDw;
	      state.spareGV = state.spareGn & state.spareGV;
	      state.spareGV ^= state.spareGX;
	      state.spareGa ^= state.spareGV;
	      // spareGV and spareGX both start as Eb & ~Dz. spareGX is then toggled by spareFM, which
	      // is still Gs & ~Dz, and cleared on the FL lanes.
	      state.spareGV = state.spareEb & ~state.spareDz;
	      state.spareGX = state.spareEb & ~state.spareDz;
	      state.spareGX ^= state.spareFM;
	      state.spareGX &= ~state.spareFL; 
	      // With Gw = Gs | Dz, spareDN and spareEO start from the same Eb & ~Gw, and spareFM
	      // becomes (Eb & ~Gw) ^ Gw, which equals Eb | Gw.
	      state.spareGw = state.spareGs | state.spareDz;
	      state.spareDN = state.spareEb & ~state.spareGw;
	      state.spareEO = state.spareEb & ~state.spareGw;
	      state.spareEO ^= state.spareFM;
	      state.spareFM = state.spareEb & ~state.spareGw;
	      state.spareFM ^= state.spareGw;
	      state.spareGw = state.spareGs & state.spareDz;
	      // spareFl marks the lanes where Dz is set and Gs is clear. spareEr below becomes (Eb &
	      // ~Fl) ^ Fl, which equals Eb | Fl, before the FL gate inverts it.
	      state.spareFl = state.spareDz & ~state.spareGs;
	      state.spareGX ^= state.spareFl;
	      state.spareGX |= state.spareEt;
	      state.spareGX ^= state.spareEr;
	      state.spareEr = state.spareEb & ~state.spareFl;
	      state.spareEr ^= state.spareFl;
	      state.spareEr = state.spareFL & ~state.spareEr;
	      state.spareEr ^= state.spareGi;
	      state.spareEr |= state.spareEt;
	      // Dz & ~Fl reduces to Dz & Gs, because Fl is Dz & ~Gs.
	      state.spareGi = state.spareDz & ~state.spareFl;
	      state.spareFs = state.spareFL | state.spareGi;
	      state.spareFh ^= state.spareGi;
	      state.spareGP ^= state.spareFh;
	      // (Eb & Fl) ^ Fl equals Fl & ~Eb: where Fl is 1 the lane becomes ~Eb, and otherwise it
	      // is 0.
	      state.spareFh = state.spareEb & state.spareFl;
	      state.spareFh ^= state.spareFl;
	      state.spareGJ = state.spareFh & state.spareFL;
	      state.spareGJ ^= state.spareGi;
	      state.spareGJ |= state.spareEt;
	      state.spareEI ^= state.spareFh;
	      state.spareEI |= state.spareEt;
	      state.spareGi = state.spareFL | state.spareFh;
	      state.spareGi ^= state.spareGc;
	      state.spareGJ ^= state.spareGi;
	      state.spareFs ^= state.spareFh;
	      state.spareFs = state.spareFs & ~state.spareEt;
	      // spareFh is set to Gs ^ Dz and is not reassigned until the final statement. Every later
	      // read of spareFh sees this value, even after spareGs and spareDz themselves change.
	      state.spareFh = state.spareGs ^ state.spareDz;
	      state.spareFq ^= state.spareFh;
	      // spareFq keeps its lanes where FL is clear and is then XORed with spareFM, which by now
	      // holds Eb | Gw.
	      state.spareFq = state.spareFq & ~state.spareFL;
	      state.spareFq = state.spareFM ^ state.spareFq;
	      state.spareFs ^= state.spareFq;
	      // spareFN acts as an inverting gate: lanes where FN is 0 become 0, and the rest take the
	      // complement of Fs. The result, toggled by spareGJ, updates spareFZ.
	      state.spareFs = state.spareFN & ~state.spareFs;
	      state.spareFs ^= state.spareGJ;
	      state.spareFZ ^= state.spareFs;
	      state.spareFs = state.spareDU & state.spareFZ;
	      state.spareFs = state.spareFs & ~state.spareEc;
	      state.spareFs |= state.spareFv;
	      // spareGJ = DE ^ FZ, spareFq = DU & GJ and spareFM = DE ^ FZ ^ DU are three views of the
	      // same inputs that the rest of this block uses.
	      state.spareGJ = state.spareDE ^ state.spareFZ;
	      state.spareFq = state.spareDU & state.spareGJ;
	      state.spareFM = state.spareGJ ^ state.spareDU;
	      state.spareGi = state.spareDE & ~state.spareFZ;
	      state.spareGc = state.spareDU & state.spareGi;
	      state.spareGc ^= state.spareDE;
	      state.spareEX = state.spareGc | state.spareEc;
	      state.spareEX ^= state.spareDE;
	      state.spareEX |= state.spareFv;
	      // spareFS and spareEu share the mask Ec & ~Gg, while spareGg is rebuilt from Ec & Gg.
	      // The lanes where Ec is set are thus split between the two paths by spareGg.
	      state.spareGg = state.spareDU & state.spareGi;
	      state.spareFS = state.spareEc & ~state.spareGg;
	      state.spareFS ^= state.spareDE;
	      state.spareEu = state.spareEc & ~state.spareGg;
	      state.spareEu ^= state.spareGJ;
	      state.spareGg = state.spareEc & state.spareGg;
	      state.spareGg ^= state.spareDU;
	      state.spareGg = state.spareGg & ~state.spareFv;
	      state.spareGg ^= state.spareEu;
	      state.spareEu = state.spareDU & ~state.spareGi; 
	      state.spareEu ^= state.spareFZ;
	      // (DU & ~FZ) ^ FZ equals DU | FZ. spareGm is built from its Ec-clear lanes before
	      // spareDv is narrowed the same way.
	      state.spareDv = state.spareDU & ~state.spareFZ; 
	      state.spareDv ^= state.spareFZ;
	      state.spareGm = state.spareDv & ~state.spareEc;
	      state.spareGm ^= state.spareDU;
	      state.spareGm |= state.spareFv;
	      state.spareDv = state.spareDv & ~state.spareEc;
	      // spareGN is gated by spareFZ, toggled by spareFk and folded into spareEf, which the
	      // following lines pair with spareDB.
	      state.spareGN = state.spareFZ & ~state.spareGN;
	      state.spareGN ^= state.spareFk;
	      state.spareEf ^= state.spareGN;
	      // From DB and the new Ef, GN is their XOR, Fk their AND and EN their OR. EK and Fr both
	      // reduce to Ef & ~DB, and FR and GK both reduce to DB & ~Ef. Example: DB=1100 and
	      // Ef=1010 give GN=0110, Fk=1000, EN=1110, EK=0010 and FR=0100.
	      state.spareGN = state.spareDB ^ state.spareEf; 
	      state.spareFk = state.spareDB & state.spareEf;
	      state.spareEK = state.spareEf & ~state.spareFk;
	      state.spareFr = state.spareEf & ~state.spareDB;
	      state.spareEN = state.spareDB | state.spareEf;
	      state.spareFR = state.spareEN & ~state.spareEf;
	      state.spareGK = state.spareDB & ~state.spareEf;
	      // spareGF is gated by spareFZ, toggled by spareFE and folded into spareFf, which later
	      // serves as a mask in the spareEh block.
	      state.spareGF = state.spareFZ & ~state.spareGF;
	      state.spareGF ^= state.spareFE;
	      state.spareFf ^= state.spareGF;
	      state.spareGF = state.spareFZ & state.spareDE;
	      state.spareGF = state.spareDU & state.spareGF;
	      state.spareGF ^= state.spareGi;
	      state.spareGF = state.spareEc & state.spareGF;
	      // spareFE = DE | FZ is read by spareGE and spareGi here. It is read again, unchanged,
	      // when spareFn is rebuilt further down.
	      state.spareFE = state.spareDE | state.spareFZ;
	      state.spareGE = state.spareDU & ~state.spareFE;
	      state.spareGE ^= state.spareGi;
	      state.spareGE &= ~state.spareEc;
	      state.spareGi = state.spareFE ^ state.spareDU;
	      state.spareGF ^= state.spareGi;
	      state.spareEX ^= state.spareGF;
	      state.spareFq ^= state.spareFE;
	      state.spareFq |= state.spareEc;
	      state.spareFq ^= state.spareGc;
	      state.spareEC = state.spareFZ & ~state.spareEC;
	      state.spareEC ^= state.spareGa;
	      state.spareEJ ^= state.spareEC;
	      state.spareEC = state.spareDU & ~state.spareFZ;
	      state.spareEC = state.spareEc & ~state.spareEC;
	      // spareGa collects several terms and is gated by spareFv. It is then inverted on the
	      // spareDw lanes, toggled by spareEX and folded into spareFY.
	      state.spareGa = state.spareDU & state.spareFZ;
	      state.spareGa ^= state.spareGJ;
	      state.spareGa |= state.spareEc;
	      state.spareGa ^= state.spareDE;
	      state.spareGa &= ~state.spareFv;
	      state.spareGa ^= state.spareFq;
	      state.spareGa = state.spareDw & ~state.spareGa;
	      state.spareGa ^= state.spareEX;
	      state.spareFY ^= state.spareGa;
	      state.spareFn = state.spareFZ & ~state.spareFn;
	      state.spareFn ^= state.spareEy;
	      state.spareDJ ^= state.spareFn;
	      // With Fn = FZ & ~DE, spareEy = FZ & ~Fn reduces to FZ & DE.
	      state.spareFn = state.spareFZ & ~state.spareDE;
	      state.spareEy = state.spareFZ & ~state.spareFn;
	      state.spareEy = state.spareEc & ~state.spareEy;
	      state.spareEy |= state.spareFv;
	      state.spareEy ^= state.spareFS;
	      state.spareEy = state.spareDw & ~state.spareEy;
	      // spareDv, last narrowed to (DU | FZ) & ~Ec, collects spareFn, spareGE and spareGg under
	      // the Fv and Dw gates. It is then folded into spareEh, which drives the next block.
	      state.spareDv ^= state.spareFn;
	      state.spareDv |= state.spareFv;
	      state.spareDv ^= state.spareGE;
	      state.spareDv &= state.spareDw;
	      state.spareDv ^= state.spareGg;
	      state.spareEh ^= state.spareDv;
	      // spareDv is reused as Eh & DZ. spareGg and spareGE both start from Ep & Dv, and spareFf
	      // clears or inverts lanes in several of the products below.
	      state.spareDv = state.spareEh & state.spareDZ;
	      state.spareGg = state.spareEp & state.spareDv;
	      state.spareGg ^= state.spareEh;
	      state.spareGg = state.spareFf & ~state.spareGg;
	      state.spareGE = state.spareEp & state.spareDv;
	      state.spareFS = state.spareEp & ~state.spareEh;
	      state.spareFS ^= state.spareDZ;
	      state.spareFS |= state.spareFf;
	      // spareEX = DB & ~Ga reduces to DB & ~Eh because Ga is Eh & DB. spareDv receives the
	      // same value a little later.
	      state.spareGa = state.spareEh & state.spareDB;
	      state.spareEX = state.spareDB & ~state.spareGa;
	      state.spareGY ^= state.spareEh;
	      state.spareFq = state.spareEp & ~state.spareEh;
	      state.spareGJ = state.spareEh & ~state.spareDB;
	      // spareGF = DZ ^ Eh is the pivot of the next lines. spareGi, spareEY and spareGD take Ep
	      // & ~GF, while spareGT and spareGG take Ep & GF.
	      state.spareGF = state.spareDZ ^ state.spareEh;
	      state.spareGi = state.spareEp & ~state.spareGF;
	      state.spareGi ^= state.spareDZ;
	      state.spareGi = state.spareFf & state.spareGi;
	      state.spareGi ^= state.spareEh;
	      state.spareEY = state.spareEp & ~state.spareGF;
	      state.spareEY ^= state.spareDv;
	      state.spareEY &= ~state.spareFf;
	      state.spareGT = state.spareEp & state.spareGF;
	      state.spareGG = state.spareEp & state.spareGF;
	      state.spareEQ ^= state.spareGF;
	      state.spareEQ &= ~state.spareFf;
	      state.spareGD = state.spareEp & ~state.spareGF;
	      state.spareGO = state.spareEh & state.spareDJ;
	      // spareGU = DZ | Eh must reach spareFq before it is rebuilt as Ep & ~GU.
	      state.spareGU = state.spareDZ | state.spareEh;
	      state.spareFq ^= state.spareGU;
	      state.spareFB = state.spareFq | state.spareFf;
	      state.spareFB ^= state.spareGG;
	      state.spareGg ^= state.spareFq;
	      state.spareGU = state.spareEp & ~state.spareGU;
	      state.spareGU ^= state.spareDv;
	      state.spareEQ ^= state.spareGU;
	      state.spareGU = state.spareFf & state.spareGU;
	      state.spareDv = state.spareDB & ~state.spareEh;
	      // spareFq is reused as DZ & ~Eh and later widened by Eh, so by the spareGB line it
	      // equals DZ | Eh. Example: DZ=1100 and Eh=1010 give 0100, then 1110.
	      state.spareFq = state.spareDZ & ~state.spareEh;
	      state.spareGT ^= state.spareFq;
	      state.spareFS ^= state.spareGT;
	      state.spareGT = state.spareFq | state.spareFf;
	      state.spareGQ = state.spareEp & ~state.spareFq;
	      state.spareGM ^= state.spareFq;
	      state.spareFp = state.spareGM & ~state.spareFf;
	      state.spareFp ^= state.spareGY;
	      state.spareGM &= ~state.spareFf;
	      state.spareGM ^= state.spareDZ;
	      state.spareFq |= state.spareEh;
	      state.spareGB = state.spareEp & state.spareFq;
	      state.spareGB &= ~state.spareFf;
	      state.spareGD ^= state.spareFq;
	      state.spareGD = state.spareFf & state.spareGD;
	      state.spareGD ^= state.spareGG;
	      // (Ep & Fq) ^ Fq equals Fq & ~Ep. spareGG keeps the Fq lanes where Ep is clear before
	      // the Ff mask and the spareGY toggle.
	      state.spareGG = state.spareEp & state.spareFq;
	      state.spareGG ^= state.spareFq;
	      state.spareGG = state.spareGG & ~state.spareFf;
	      state.spareGG ^= state.spareGY;
	      state.spareGY = state.spareEh | state.spareDB;
	      state.spareFq = state.spareGY & ~state.spareDB;
	      state.spareFD = state.spareDJ | state.spareFq;
	      // spareGt = Eh & ~DZ is toggled into spareGE, spareGQ and spareEG. Each of these is
	      // toggled first and rebuilt afterwards, so the order within each pair cannot be swapped.
	      state.spareGt = state.spareEh & ~state.spareDZ;
	      state.spareGE ^= state.spareGt;
	      state.spareGU ^= state.spareGE;
	      state.spareGE = state.spareGE & ~state.spareFf;
	      state.spareGE ^= state.spareEh;
	      state.spareGQ ^= state.spareGt;
	      state.spareGT ^= state.spareGQ;
	      state.spareGQ = state.spareEp & state.spareGt;
	      state.spareGQ ^= state.spareGF;
	      state.spareGB ^= state.spareGQ;
	      state.spareEG ^= state.spareGt;
	      state.spareGQ = state.spareEG & ~state.spareFf;
	      state.spareGQ ^= state.spareGt;
	      state.spareEG = state.spareEG & ~state.spareFf;
	      state.spareEG ^= state.spareEp;
	      state.spareGt = state.spareEh ^ state.spareDB;
	      // spareFn still holds FZ & ~DE here. spareEC absorbs DU & Fn and then Ec & ~Fn ^ FM
	      // before the result reaches spareEy.
	      state.spareGF = state.spareDU & state.spareFn;
	      state.spareEC ^= state.spareGF;
	      state.spareEC = state.spareEC & ~state.spareFv;
	      state.spareGF = state.spareEc & ~state.spareFn;
	      state.spareGF ^= state.spareFM;
	      state.spareEC ^= state.spareGF;
	      state.spareEy ^= state.spareEC;
	      state.spareEy ^= state.spareEb;
	      // spareFn is rebuilt as (DU & ~Fn) ^ FE, where FE is DE | FZ. spareEc then splits it: Ec
	      // & ~Fn feeds spareFE, and Ec & Fn feeds the new spareFn.
	      state.spareFn = state.spareDU & ~state.spareFn;
	      state.spareFn ^= state.spareFE;
	      state.spareFE = state.spareEc & ~state.spareFn;
	      state.spareFE ^= state.spareEu;
	      state.spareGm ^= state.spareFE;
	      state.spareGm = state.spareDw & ~state.spareGm;
	      state.spareFn = state.spareEc & state.spareFn;
	      state.spareFn ^= state.spareGc;
	      state.spareFs ^= state.spareFn;
	      state.spareGm ^= state.spareFs;
	      state.spareEn ^= state.spareGm;
	      state.spareGm = state.spareDB & state.spareEn;
	      state.spareFs = state.spareDB & state.spareEn;
	      state.spareFR = state.spareEn & ~state.spareFR;
	      state.spareDN ^= state.spareFh;
	      state.spareGW ^= state.spareDN;
	      state.spareGV ^= state.spareFh;
	      state.spareEm ^= state.spareGV;
	      state.spareEr ^= state.spareEm;
	      state.spareEm = state.spareEb & ~state.spareFh;
	      state.spareEm ^= state.spareGs;
	      state.spareEm &= ~state.spareEt;
	      state.spareEm ^= state.spareEO;
	      // spareFN inverts the spareEm lanes where it is set and zeroes the rest. The result,
	      // toggled by spareEr, updates spareDO.
	      state.spareEm = state.spareFN & ~state.spareEm;
	      state.spareEm ^= state.spareEr;
	      state.spareDO ^= state.spareEm;
	      // (Dy | DO) & ~Dy reduces to DO & ~Dy. Example: Dy=1100 and DO=1010 give 1110 & 0011 =
	      // 0010.
	      state.spareEm = state.spareDy | state.spareDO;
	      state.spareEm = state.spareEm & ~state.spareDy;
	      // spareEO, spareGs and spareGV start from the same Ee | Em and are shaped differently
	      // below. spareEr is also toggled by spareDy.
	      state.spareEr = state.spareEe | state.spareEm;
	      state.spareEr ^= state.spareDy;
	      state.spareEO = state.spareEe | state.spareEm;
	      state.spareGs = state.spareEe | state.spareEm;
	      state.spareGV = state.spareEe | state.spareEm;
	      state.spareDN = state.spareDy & ~state.spareDO;
	      state.spareDN &= ~state.spareEe;
	      state.spareDN ^= state.spareEm;
	      state.spareDN = state.spareGe & ~state.spareDN;
	      // spareFn = Dy & ~(DO & Dy) reduces to Dy & ~DO.
	      state.spareEm = state.spareDO & state.spareDy;
	      state.spareFn = state.spareDy & ~state.spareEm;
	      state.spareGc = state.spareEe | state.spareFn;
	      state.spareGc ^= state.spareEm;
	      // spareEm is reused as DO & ~Dy. spareFE must read Em & ~Ee before spareEm is narrowed
	      // in place the same way, and both spareEO and spareFE then absorb the narrowed value.
	      state.spareEm = state.spareDO & ~state.spareDy;
	      state.spareEO ^= state.spareEm;
	      state.spareEO = state.spareGe & ~state.spareEO;
	      state.spareFE = state.spareEm & ~state.spareEe;
	      state.spareFE = state.spareGe & ~state.spareFE;
	      state.spareEm &= ~state.spareEe;
	      state.spareEm ^= state.spareFn;
	      state.spareEO ^= state.spareEm;
	      state.spareFE ^= state.spareEm;
	      state.spareEm = state.spareGe & state.spareDO;
	      // spareFn = DO ^ Dy is toggled into spareGs before spareGs is rebuilt under the DG gate.
	      // spareEm sees the toggled form, and the rest of the block sees the rebuilt one.
	      state.spareFn = state.spareDO ^ state.spareDy;
	      state.spareGs ^= state.spareFn;
	      state.spareEm ^= state.spareGs;
	      state.spareGs = state.spareGe & state.spareFn;
	      state.spareGs ^= state.spareEr;
	      state.spareGs &= state.spareDG;
	      state.spareEr = state.spareEe | state.spareFn;
	      state.spareEr ^= state.spareDO;
	      state.spareDN ^= state.spareEr;
	      state.spareGs ^= state.spareDN;
	      // spareDN takes the lanes where FO is set and Gs is clear, and spareGs keeps the lanes
	      // where Gs is set and FO is clear. At this point the two share no lane and together form
	      // FO ^ Gs. The order matters because the second line overwrites spareGs.
	      state.spareDN = state.spareFO & ~state.spareGs;
	      state.spareGs = state.spareGs & ~state.spareFO;
	      state.spareEr = state.spareEe | state.spareFn;
	      state.spareEr = state.spareDy ^ state.spareEr;
	      state.spareEu = state.spareGe & ~state.spareEr;
	      state.spareEu ^= state.spareGV;
	      state.spareEu &= state.spareDG;
	      state.spareEu ^= state.spareEO;
	      state.spareDN ^= state.spareEu;
	      state.spareEF ^= state.spareDN;
	      // spareEF is the selector for eight fields in a row: spareGQ, spareGg, spareFp, spareGM,
	      // spareEY, spareFB, spareGU and spareEG. Each field keeps or inverts its value on the EF
	      // lanes, is zero elsewhere, and is then toggled by a partner.
	      state.spareGQ &= state.spareEF;
	      state.spareGQ ^= state.spareGE;
	      state.spareGg &= state.spareEF;
	      state.spareGg ^= state.spareGT;
	      state.spareFp = state.spareEF & ~state.spareFp;
	      state.spareFp ^= state.spareGG;
	      state.spareGM = state.spareEF & ~state.spareGM;
	      state.spareGM ^= state.spareGB;
	      state.spareEY = state.spareEF & ~state.spareEY;
	      state.spareEY ^= state.spareEQ;
	      state.spareFB &= state.spareEF;
	      state.spareFB ^= state.spareGD;
	      state.spareGU = state.spareEF & ~state.spareGU;
	      state.spareGU ^= state.spareFS;
	      state.spareEG &= state.spareEF;
	      state.spareEG ^= state.spareGi;
	      state.spareGs ^= state.spareEu;
	      // spareGs, now its FO-clear half plus spareEu, is folded into spareEv, which later gates
	      // the spareDX block.
	      state.spareEv ^= state.spareGs;
	      state.spareEr = state.spareGe & ~state.spareEr;
	      state.spareEr ^= state.spareDy;
	      state.spareEr = state.spareDG & ~state.spareEr;
	      state.spareEr ^= state.spareEm;
	      state.spareFn = state.spareGe & state.spareFn;
	      state.spareFn ^= state.spareGc;
	      state.spareFn = state.spareDG & state.spareFn;
	      state.spareFn ^= state.spareFE;
	      // FO & ~Fn here and Fn & ~FO a few lines below split Fn ^ FO, the same way spareDN and
	      // spareGs were split. The first half reaches spareDF; the second becomes the new spareFn
	      // after toggles by spareEr and spareFN.
	      state.spareFE = state.spareFO & ~state.spareFn;
	      state.spareFE ^= state.spareEr; 
	      state.spareDF ^= state.spareFE;
	      // From DF and Ej: (DF & ~Ej) ^ Ej equals DF | Ej, Gc is DF & Ej, and (DF & Ej) ^ Ej
	      // equals Ej & ~DF. spareGc is later reused as DF & ~Ej.
	      state.spareFE = state.spareDF & ~state.spareEj;
	      state.spareFE ^= state.spareEj;
	      state.spareGc = state.spareDF & state.spareEj;
	      state.spareEm = state.spareDF & state.spareEj;
	      state.spareEm ^= state.spareEj;
	      state.spareGs = state.spareEm & ~state.spareFY;
	      state.spareGs ^= state.spareGc;
	      state.spareEm &= ~state.spareFY;
	      state.spareGc = state.spareDF & ~state.spareEj;
	      state.spareFn = state.spareFn & ~state.spareFO;
	      state.spareFn ^= state.spareEr;
	      state.spareFn ^= state.spareFN;
	      // From Fn and EZ: Er = Fn & ~EZ, and Eu = Er | EZ reduces to Fn | EZ, the same as Gi. EQ
	      // is their XOR, GB their AND and GG is EZ & ~Fn. Example: Fn=1100 and EZ=1010 give
	      // Er=0100, Eu=1110, EQ=0110, GB=1000 and GG=0010.
	      state.spareEr = state.spareFn & ~state.spareEZ;
	      state.spareEu = state.spareEr | state.spareEZ;
	      state.spareGi = state.spareFn | state.spareEZ;
	      state.spareFS = state.spareEJ | state.spareGi;
	      state.spareGD = state.spareEJ | state.spareGi;
	      state.spareEQ = state.spareFn ^ state.spareEZ;
	      state.spareGB = state.spareEZ & state.spareFn;
	      state.spareGG = state.spareEZ & ~state.spareFn;
	      state.spareGD ^= state.spareGG;
	      // EZ & ~GG reduces to EZ & Fn, the same lanes as spareGB.
	      state.spareGT = state.spareEZ & ~state.spareGG;
	      state.spareGE = state.spareEb & state.spareFh;
	      state.spareGE ^= state.spareGw;
	      state.spareFP ^= state.spareGE; 
	      state.spareFP &= ~state.spareEt;
	      state.spareFP ^= state.spareGW;
	      state.spareFP &= state.spareFN;
	      state.spareFP ^= state.spareGX;
	      state.spareFW ^= state.spareFP;
	      // spareDu is read here with the value it held when apply began; it is rebuilt only when
	      // spareGE needs it further down.
	      state.spareFP = state.spareDu ^ state.spareFW;
	      state.spareGX = state.spareEe | state.spareFW;
	      // Several fields follow (FW & ~x ^ y) | DY: lanes with FW set invert x, the others keep
	      // only y, and DY forces 1s. Example: FW=1100, x=1010, y=0011 and DY=0001 give 0100 ^
	      // 0011 = 0111, and the OR leaves 0111.
	      state.spareGW = state.spareFW & ~state.spareEq;
	      state.spareGW ^= state.spareGf;
	      state.spareGW |= state.spareDY;
	      state.spareGE = state.spareFu & ~state.spareFW;
	      state.spareGE ^= state.spareGZ;
	      state.spareGE |= state.spareDY;
	      state.spareGu = state.spareFW & ~state.spareGu;
	      state.spareGu ^= state.spareDx;
	      state.spareGW ^= state.spareGu;
	      state.spareGu = state.spareFW & state.spareDI;
	      state.spareGu ^= state.spareDM;
	      
	      state.spareGu |= state.spareDY;
	      state.spareGu ^= state.spareFP; 
	      // spareGf is rebuilt from the old spareEq, which must be read before the next line
	      // replaces it.
	      state.spareGf = state.spareFW & ~state.spareGf;
	      state.spareGf ^= state.spareEq;
	      state.spareGf |= state.spareDY;
	      // (FW & Fu) ^ Fu equals Fu & ~FW, and (Eq & ~DY) ^ Eq then equals Eq & DY. spareFP
	      // therefore keeps the Fu lanes where FW is clear and DY is set, before Eg widens it.
	      state.spareEq = state.spareFW & state.spareFu;
	      state.spareEq ^= state.spareFu;
	      state.spareFP = state.spareEq & ~state.spareDY;
	      state.spareFP ^= state.spareEq;
	      state.spareFP |= state.spareEg;
	      state.spareEq = state.spareFW & ~state.spareFj;
	      state.spareDM = state.spareFy & state.spareEq;
	      state.spareDx = state.spareEq ^ state.spareFy;
	      state.spareDx &= state.spareEe;
	      state.spareDx &= ~state.spareGZ;
	      state.spareGw = state.spareEq & state.spareEe;
	      // spareGA, gated by FW and toggled by spareGb, accumulates through spareDL and spareFP
	      // into spareFC. spareFC, spareEj and spareDF then drive the block below.
	      state.spareGA = state.spareFW & ~state.spareGA;
	      state.spareGA ^= state.spareGb;
	      state.spareDL ^= state.spareGA;
	      state.spareFP ^= state.spareDL;
	      state.spareFC ^= state.spareFP;
	      state.spareFP = state.spareEj ^ state.spareFC;
	      state.spareDL = state.spareFP ^ state.spareDF;
	           
	      state.spareDL |= state.spareFY;
	      // spareGA and spareGb both start from DF & ~FP. (DF & ~FP) ^ FP equals DF | FP, so
	      // spareGb ends as DF | FP | FY.
	      state.spareGA = state.spareDF & ~state.spareFP;
	      state.spareGb = state.spareDF & ~state.spareFP;
	      state.spareGb ^= state.spareFP;
	      state.spareGb |= state.spareFY;
	      // spareDN = FC & ~Ej, and spareEO = FC & ~DN then reduces to FC & Ej. Between them they
	      // cover the FC lanes where Ej is clear and where it is set.
	      state.spareDN = state.spareFC & ~state.spareEj;
	      state.spareGc ^= state.spareDN;
	      state.spareGc &= state.spareFY;
	      state.spareGc ^= state.spareFE;
	      state.spareEO = state.spareFC & ~state.spareDN;
	      state.spareEO = state.spareDF & ~state.spareEO;
	      state.spareEO ^= state.spareDN;
	      state.spareEO |= state.spareFY;
	      state.spareGV = state.spareDF & state.spareDN;
	      state.spareGV &= ~state.spareFY;
	      state.spareEC = state.spareDN & ~state.spareFY;
	      state.spareEC ^= state.spareDF;
	      state.spareGF = state.spareDN ^ state.spareDF;
	      state.spareFM = state.spareGF | state.spareFY;
	      state.spareFM ^= state.spareFE;
	      state.spareFE = state.spareDF & ~state.spareDN;
	      state.spareFE ^= state.spareFP;
	      state.spareFP = state.spareFE | state.spareFY;
	      state.spareFE ^= state.spareFY;
	      // spareDC = Ej & ~FC, so FC | DC below reduces to FC | Ej. spareGA is toggled by the
	      // narrow value first and replaced by the wide one afterwards.
	      state.spareDC = state.spareEj & ~state.spareFC;
	      state.spareGA ^= state.spareDC;
	      state.spareEm ^= state.spareGA;
	      state.spareGA = state.spareFC | state.spareDC;
	      state.spareFb = state.spareDF & state.spareGA;
	      state.spareFb ^= state.spareDC;
	      state.spareGR = state.spareFY & state.spareGA;
	      state.spareGR ^= state.spareGF;
	      state.spareGF = state.spareDF & state.spareGA;
	      state.spareGF ^= state.spareDN;
	      state.spareGF ^= state.spareFY;
	      state.spareGy = state.spareDF & state.spareGA;
	      state.spareGy ^= state.spareFC;
	      state.spareGy |= state.spareFY;
	      state.spareDC = state.spareDF & state.spareDC;
	      state.spareDC ^= state.spareDN;
	      state.spareGy ^= state.spareDC;
	      // spareDC is set to DF & FC twice. The first copy goes into spareEO; the second is
	      // toggled by Ej & FC, giving FC & (DF ^ Ej).
	      state.spareDC = state.spareDF & state.spareFC;
	      state.spareEO ^= state.spareDC;
	      state.spareDC = state.spareDF & state.spareFC;
	      state.spareDN = state.spareEj & state.spareFC;
	      state.spareDC ^= state.spareDN;
	      state.spareGb ^= state.spareDC;
	      state.spareDN ^= state.spareDF;
	      state.spareFP ^= state.spareDN;
	      state.spareDN = state.spareFC | state.spareEj;
	      state.spareDN = state.spareDF & ~state.spareDN;
	      state.spareDN ^= state.spareGA;
	      state.spareDN &= ~state.spareFY;
	      state.spareDN ^= state.spareFb;
	      state.spareFm = state.spareFW & ~state.spareFm;
	      state.spareFm ^= state.spareFo;
	      state.spareFm &= ~state.spareDY;
	      // spareFo = Fj ^ FW and spareGA = Fj & FW are the sum and carry of Fj and FW. spareFb =
	      // (Fy & FW) ^ GA reduces to FW & (Fy ^ Fj).
	      state.spareFo = state.spareFj ^ state.spareFW;
	      state.spareGw ^= state.spareFo;
	      state.spareGw |= state.spareGZ;
	      state.spareFb = state.spareFy & state.spareFW;
	      state.spareGA = state.spareFj & state.spareFW;
	      state.spareFb ^= state.spareGA;
	      state.spareFb |= state.spareEe;
	      // (Fy & ~GA) ^ GA equals Fy | GA. spareGr and spareFX both start from Fy & ~GA before
	      // they diverge.
	      state.spareDC = state.spareFy & ~state.spareGA;
	      state.spareDC ^= state.spareGA;
	      state.spareDC &= ~state.spareGZ;
	      state.spareGr = state.spareFy & ~state.spareGA; 
	      state.spareGr ^= state.spareEq;
	      state.spareGr &= ~state.spareEe;
	      state.spareFX = state.spareFy & ~state.spareGA;
	      state.spareFX ^= state.spareFW;
	      state.spareGr ^= state.spareFX;
	      state.spareDx ^= state.spareGr;
	      state.spareDx |= state.spareGe;
	      state.spareGr = state.spareFy & state.spareGA;
	      state.spareGr ^= state.spareEq;
	      state.spareGr &= ~state.spareEe;
	      // With GA = Fj & FW, the term FW & ~GA is FW & ~Fj, so spareFX becomes Fy & ~(FW & ~Fj).
	      state.spareFX = state.spareFW & ~state.spareGA;
	      state.spareFX = state.spareFy & ~state.spareFX;
	      state.spareGo = state.spareFy & state.spareGA;
	      state.spareGo |= state.spareEe;
	      state.spareGo ^= state.spareFo;
	      state.spareDC ^= state.spareGo;
	      state.spareDx ^= state.spareDC;
	      state.spareFH ^= state.spareDx;
	      state.spareEu = state.spareFH & state.spareEu;
	      state.spareEu ^= state.spareGG;
	      state.spareEu |= state.spareEJ;
	      // (FH & ~GG) ^ GG equals FH | GG. Example: FH=1100 and GG=1010 give 0100 ^ 1010 = 1110.
	      state.spareDx = state.spareFH & ~state.spareGG;
	      state.spareDx ^= state.spareGG;
	      state.spareDC = state.spareEJ | state.spareDx;
	      state.spareGo = state.spareFH & ~state.spareGG;
	      state.spareFo = state.spareFH & state.spareGG;
	      state.spareFo ^= state.spareEZ;
	      state.spareEO = state.spareFH & state.spareEO;
	      state.spareEO ^= state.spareFP;
	      // spareGk and spareFQ both start as EJ | FP, with FP = (FH & Fn) ^ EQ; later lines
	      // toggle them by different values.
	      state.spareFP = state.spareFH & state.spareFn;
	      state.spareFP ^= state.spareEQ;
	      state.spareGk = state.spareEJ | state.spareFP;
	      state.spareFQ = state.spareEJ | state.spareFP;
	      state.spareEH = state.spareFH & state.spareEQ;
	      state.spareFS = state.spareEH ^ state.spareFS;
	      state.spareEH = state.spareFH & state.spareEr;
	      state.spareGh = state.spareFH & state.spareFn;
	      state.spareGh &= ~state.spareEJ;
	      state.spareGh = state.spareFo ^ state.spareGh;
	      state.spareDL = state.spareFH & ~state.spareDL;
	      state.spareDL ^= state.spareEC;
	      state.spareDL = state.spareGz & state.spareDL;
	      state.spareEr ^= state.spareFH;
	      state.spareEr = state.spareEJ | state.spareEr;
	      state.spareEr = state.spareDx ^ state.spareEr;
	      // GG ^ (FH & GG) equals GG & ~FH, so spareDx keeps the GG lanes where both FH and EJ are
	      // clear.
	      state.spareDx = state.spareFH & state.spareGG;
	      state.spareDx = state.spareGG ^ state.spareDx;
	      state.spareDx &= ~state.spareEJ;
	      state.spareEC = state.spareEJ & ~state.spareFH;
	      state.spareGG = state.spareFH & state.spareGG;
	      state.spareGG ^= state.spareFn;
	      state.spareGG = state.spareEJ | state.spareGG;
	      state.spareFo = state.spareFH & ~state.spareFn;
	      state.spareFo ^= state.spareEZ;
	      state.spareFg = state.spareFo & state.spareEJ;
	      state.spareFg ^= state.spareFP;
	      state.spareFQ ^= state.spareFo;
	      // spareGB is reset three times, to (FH & GB) ^ Gi, (FH & ~EZ) ^ Fn and (FH & ~Fn) ^ Gi.
	      // Each value is consumed before the next, by spareGk, spareGG and spareDL in turn.
	      state.spareGB = state.spareFH & state.spareGB;
	      state.spareGB ^= state.spareGi;
	      state.spareGk ^= state.spareGB;
	      state.spareGB = state.spareFH & ~state.spareEZ;
	      state.spareGB ^= state.spareFn;
	      state.spareGG ^= state.spareGB; 
	      state.spareGy = state.spareFH & ~state.spareGy;
	      state.spareGy ^= state.spareDN;
	      state.spareGB = state.spareFH & ~state.spareFn;
	      state.spareGB ^= state.spareGi;
	      // spareGV is inverted on the FH lanes, toggled by spareFE and combined into spareDL.
	      // That value toggles spareDI before spareDL is rebuilt.
	      state.spareGV = state.spareFH & ~state.spareGV;
	      state.spareGV ^= state.spareFE;
	      state.spareDL = state.spareGV ^ state.spareDL;
	      state.spareDI = state.spareDL ^ state.spareDI;
	      state.spareDL = state.spareFH & ~state.spareEQ;
	      state.spareDL ^= state.spareGT;
	      state.spareDL |= state.spareEJ;
	      state.spareDL ^= state.spareGB;
	      // (FH & Fn) ^ Fn equals Fn & ~FH, which is then toggled into spareDC.
	      state.spareGB = state.spareFH & state.spareFn;
	      state.spareGB ^= state.spareFn;
	      state.spareDC ^= state.spareGB;
	      state.spareGF |= state.spareFH;
	      state.spareGF ^= state.spareDN;
	      state.spareGb = state.spareFH & ~state.spareGb;
	      state.spareGb ^= state.spareGc;
	      state.spareGb &= state.spareGz;
	      state.spareGb ^= state.spareEO;
	      state.spareFv ^= state.spareGb;
	      state.spareEm = state.spareFH & state.spareEm;
	      state.spareEm ^= state.spareGs;
	      state.spareEm = state.spareGz & ~state.spareEm;
	      state.spareEm ^= state.spareGy;
	      state.spareEm ^= state.spareES;
	      // spareGy was read while spareEm was being built and is only now replaced by its
	      // complement. From here every lane of spareGy is the opposite of spareEm; for example,
	      // Em lanes 1010 give 0101 in spareGy.
	      state.spareGy = ~state.spareEm;
	      state.spareFM = state.spareFH & ~state.spareFM;
	      state.spareFM ^= state.spareGR;
	      state.spareFM = state.spareGz & ~state.spareFM;
	      state.spareFM ^= state.spareGF;
	      state.spareFM ^= state.spareEe;
	      // Same pattern: spareGF is read during the spareFM build and then set to ~FM, after
	      // spareEe has been folded in.
	      state.spareGF = ~state.spareFM;
	      // spareEQ, still the Fn ^ EZ from earlier, is toggled by spareFH and added into spareEu.
	      state.spareEQ ^= state.spareFH;
	      state.spareEu ^= state.spareEQ;
	      state.spareGl = state.spareFW & state.spareGl;
	      state.spareGl ^= state.spareGZ;
	      state.spareGf ^= state.spareGl;
	      state.spareGf |= state.spareEg;
	      // (Fy & FW) ^ FW equals FW & ~Fy. spareGl then clears the Ee lanes, is toggled by Fj and
	      // is widened by GZ.
	      state.spareGl = state.spareFy & state.spareFW;
	      state.spareGl ^= state.spareFW;
	      state.spareGl &= ~state.spareEe;
	      state.spareGl ^= state.spareFj;
	      state.spareGl |= state.spareGZ;
	      state.spareEQ = state.spareFy & ~state.spareFW;
	      state.spareEQ &= ~state.spareEe;
	      // spareDu and spareGE join spareGf, and that sum updates spareEt. spareGf and spareGE
	      // are then both reset to Et & ~Ey.
	      state.spareDu = state.spareFW & ~state.spareDu;
	      state.spareDu ^= state.spareDV;
	      state.spareGE ^= state.spareDu;
	      state.spareGf ^= state.spareGE;
	      state.spareEt ^= state.spareGf;
	      state.spareGf = state.spareEt & ~state.spareEy;
	      state.spareGE = state.spareEt & ~state.spareEy;
	      state.spareEP = state.spareFW & ~state.spareEP;
	      state.spareEP ^= state.spareFu;
	      state.spareEP &= ~state.spareDY;
	      state.spareFU = state.spareFW & ~state.spareFU;
	      state.spareFU ^= state.spareEz;
	      state.spareFm ^= state.spareFU;
	      state.spareFm &= ~state.spareEg;
	      state.spareFm ^= state.spareGW;
	      state.spareEx ^= state.spareFm;
	      // spareEx selects lanes for four rebuilds. Three of them end by storing a complement (GM
	      // = ~FO, EY = ~EG, GQ = ~Fc), and the fourth toggles spareDE. Example: Ex=1100, GM=1010
	      // and GU=0011 give 0100 ^ 0011 = 0111 before it reaches FO.
	      state.spareGM = state.spareEx & ~state.spareGM;
	      state.spareGM ^= state.spareGU;
	      state.spareFO ^= state.spareGM;
	      // spareFO changes here, so the opening block of the next call reads this value.
	      state.spareGM = ~state.spareFO;
	      state.spareEG = state.spareEx & state.spareEG;
	      state.spareEG ^= state.spareEY;
	      state.spareEG ^= state.spareGZ;
	      state.spareEY = ~state.spareEG;
	      state.spareGQ = state.spareEx & ~state.spareGQ;
	      state.spareGQ ^= state.spareFB;
	      state.spareFc ^= state.spareGQ;
	      state.spareGQ = ~state.spareFc;
	      state.spareFp = state.spareEx & state.spareFp;
	      state.spareFp ^= state.spareGg;
	      state.spareDE ^= state.spareFp;
	      state.spareFp = state.spareFW ^ state.spareFy;
	      state.spareFb ^= state.spareFp;
	      state.spareFp = state.spareFj | state.spareFW;
	      // spareGA still holds Fj & FW here. It is read for spareGg and then replaced by (Fy &
	      // Fp) ^ Fp, which equals Fp & ~Fy.
	      state.spareGg = state.spareFy & ~state.spareFp;
	      state.spareGg ^= state.spareGA;
	      state.spareGA = state.spareFy & state.spareFp;
	      state.spareGA ^= state.spareFp;                 
	      state.spareGA |= state.spareEe;
	      state.spareGA ^= state.spareGg;               
	      state.spareDM ^= state.spareFp; 
	      state.spareDM &= ~state.spareGZ;
	      state.spareDM ^= state.spareGA;
	      // Fy & ~Fp is computed three times from the same inputs and equals Fy & ~Fj & ~FW. Each
	      // copy is extended differently and consumed by spareGg, spareGw and spareGl in turn.
	      state.spareGA = state.spareFy & ~state.spareFp;
	      state.spareGA ^= state.spareFj;
	      state.spareGA &= ~state.spareEe;
	      state.spareGA ^= state.spareGS;
	      state.spareGw ^= state.spareGA; 
	      state.spareGA = state.spareFy & ~state.spareFp;
	      state.spareGA ^= state.spareEq;
	      state.spareGA &= state.spareEe;
	      state.spareGA ^= state.spareFj;
	      state.spareGl ^= state.spareGA;
	      state.spareGl |= state.spareGe;
	      state.spareGl ^= state.spareDM;
	      // spareDz changes here. The long run of derivations below pairs the new value with
	      // spareFa, spareEy, spareEt and spareDP.
	      state.spareDz ^= state.spareGl;
	      state.spareGl = state.spareDz & ~state.spareFa;
	      // DM = Dz & ~Ey, so Dz & ~DM reduces to Dz & Ey, and spareGA then keeps the Et lanes
	      // outside it.
	      state.spareDM = state.spareDz & ~state.spareEy;	
	      state.spareGA = state.spareDz & ~state.spareDM;
	      state.spareGA = state.spareEt & ~state.spareGA;
	      state.spareGE ^= state.spareDM;
	      state.spareEq = state.spareDM ^ state.spareEt;
	      state.spareGS = state.spareEt & state.spareDM;
	      state.spareGg = state.spareEt & state.spareDM;
	      state.spareFB = state.spareDz & ~state.spareFa;
	      state.spareFB ^= state.spareDP;
	      state.spareGU = state.spareDz & ~state.spareDP;
	      // With Fm = Dz ^ DP, spareGW and spareEz both take Fa | Fm, while spareFU and spareFu
	      // both take Fm & ~Fa.
	      state.spareFm = state.spareDz ^ state.spareDP;
	      state.spareGW = state.spareFa | state.spareFm;
	      state.spareFU = state.spareFm & ~state.spareFa;
	      state.spareEz = state.spareFa | state.spareFm;
	      state.spareFu = state.spareFm & ~state.spareFa;
	      state.spareDu = state.spareEt & state.spareDz;
	      state.spareGR = state.spareEt & ~state.spareDz;
	      state.spareGs = state.spareFa | state.spareDz;
	      state.spareGs ^= state.spareFm;
	      // spareFm is reused as DP | Dz for spareGb and then narrowed to Dz & ~DP for spareEO and
	      // the spareGb toggle.
	      state.spareFm = state.spareDP | state.spareDz;
	      state.spareGb = state.spareFa | state.spareFm;
	      state.spareFm &= ~state.spareDP;
	      state.spareEO = state.spareFa | state.spareFm;
	      state.spareGb ^= state.spareFm;
	      state.spareFm = state.spareEt & state.spareDz;
	      state.spareGc = state.spareEt & ~state.spareDz;
	      state.spareDN = state.spareEy | state.spareDz;
	      state.spareGB = state.spareDN ^ state.spareEt;
	      state.spareGT = state.spareEt & ~state.spareDN;
	      state.spareGT ^= state.spareEy;
	      state.spareGV = state.spareEt & ~state.spareDN;
	      state.spareGf ^= state.spareDN;
	      state.spareGf = state.spareFn & ~state.spareGf;
	      state.spareDN = state.spareEt & ~state.spareDz;
	      state.spareDN ^= state.spareDM;
	      // FE = Dz & DP makes Gi = DP & ~FE reduce to DP & ~Dz. (Fa | Gi) ^ Gi then equals Fa &
	      // ~Gi for spareFo; Fa=1100 and Gi=1010 give 1110 ^ 1010 = 0100.
	      state.spareFE = state.spareDz & state.spareDP;
	      state.spareGi = state.spareDP & ~state.spareFE;
	      state.spareGW = state.spareGi ^ state.spareGW;
	      state.spareFu = state.spareGi ^ state.spareFu;
	      state.spareFo = state.spareFa | state.spareGi;
	      state.spareFo = state.spareGi ^ state.spareFo;
	      // spareGd still holds the Fa | DP set long before, and is toggled here by the Dz & DP
	      // lanes.
	      state.spareGd = state.spareFE ^ state.spareGd;
	      // spareFE is reused as Ey & ~Dz. FE | Dz below reduces to Ey | Dz, and (Et & ~FE) ^ FE
	      // equals Et | FE.
	      state.spareFE = state.spareEy & ~state.spareDz;
	      state.spareGi = state.spareEt & ~state.spareFE;
	      state.spareGA = state.spareFE ^ state.spareGA;
	      state.spareFm = state.spareFE ^ state.spareFm;
	      state.spareGg = state.spareFE ^ state.spareGg;
	      state.spareFP = state.spareFE | state.spareDz;
	      state.spareGS ^= state.spareFP;
	      state.spareGi ^= state.spareFP;
	      state.spareGi &= state.spareFn;
	      state.spareFP = state.spareEt & ~state.spareFE;
	      state.spareFP ^= state.spareFE;
	      state.spareEM = state.spareEt & state.spareFE;
	      state.spareEM ^= state.spareDM;
	      state.spareGc ^= state.spareFE;
	      state.spareGv = state.spareFE ^ state.spareEt;
	      state.spareFe = state.spareEt & state.spareDz;
	      state.spareFe ^= state.spareEy;
	      // spareFd = Ey ^ Dz drives spareEl, spareFi and spareGR. It is then reset to DP & ~Dz
	      // for spareGl and for the DX-gated rebuild near the end.
	      state.spareFd = state.spareEy ^ state.spareDz;
	      state.spareEl = state.spareEt & state.spareFd;
	      state.spareEl = state.spareEy ^ state.spareEl;
	      state.spareFi = state.spareFd ^ state.spareEt;
	      state.spareGR = state.spareFd ^ state.spareGR;
	      state.spareFd = state.spareDP & ~state.spareDz;
	      state.spareGl = state.spareFd ^ state.spareGl;
	      state.spareEL = state.spareDz ^ state.spareFa;
	      // spareFp still holds Fj | FW, so clearing the FW lanes leaves Fj & ~FW. spareEe absorbs
	      // that value and, after the GZ and Ge gates, is folded into spareFF.
	      state.spareFp = state.spareFp & ~state.spareFW;
	      state.spareEe |= state.spareFp;
	      state.spareEe = state.spareFX ^ state.spareEe;
	      state.spareEe &= ~state.spareGZ;
	      state.spareFX = state.spareFy & ~state.spareFW;
	      state.spareFX = state.spareFW ^ state.spareFX;
	      state.spareGr = state.spareFX ^ state.spareGr;
	      state.spareEe = state.spareGr ^ state.spareEe;
	      state.spareEe &= ~state.spareGe;
	      state.spareEe ^= state.spareGw;
	      state.spareFF ^= state.spareEe;
	      // From Ff and FF: spareEe, spareFX and spareFz each take Ff & ~FF, spareGr and spareFI
	      // each take FF | Ff, and spareGw takes their XOR. For spareEd, (Ff & ~FF) ^ Ff reduces
	      // to Ff & FF.
	      state.spareEe = state.spareFf & ~state.spareFF;
	      state.spareGw = state.spareFf ^ state.spareFF;
	      state.spareGr = state.spareFF | state.spareFf;
	      state.spareFX = state.spareFf & ~state.spareFF;
	      state.spareFI = state.spareFF | state.spareFf;
	      state.spareFz = state.spareFf & ~state.spareFF;
	      state.spareEd = state.spareFf & ~state.spareFF;
	      state.spareEd ^= state.spareFf;
	      state.spareEd &= state.spareFC;
	      state.spareEd = state.spareFY & ~state.spareEd;
	      state.spareEU = state.spareFW & ~state.spareEU;
	      state.spareEU ^= state.spareDV;
	      state.spareEP ^= state.spareEU;
	      state.spareEP |= state.spareEg;
	      state.spareEP ^= state.spareGu;											       
	      // spareDX changes here and becomes the main selector for much of the remaining code.
	      state.spareDX ^= state.spareEP;
	      // spareEN still holds DB | Ef here, so spareEP becomes (EN & ~DX ^ Ef) | En.
	      state.spareEP = state.spareEN & ~state.spareDX;
	      state.spareEP ^= state.spareEf; 
	      state.spareEP |= state.spareEn; 
	      // (GK & ~DX) ^ GK equals GK & DX. Example: GK=1010 and DX=1100 give 0010 ^ 1010 = 1000.
	      state.spareGu = state.spareGK & ~state.spareDX;
	      state.spareGu ^= state.spareGK;
	      state.spareEU = state.spareGu & ~state.spareEn;
	      state.spareGU &= state.spareDX;
	      state.spareGU ^= state.spareFo;
	      state.spareGU &= state.spareEf;
	      // spareDV keeps the En lanes where DX | EN and DB agree, because En & ~(x ^ DB) is set
	      // only where the two are equal.
	      state.spareDV = state.spareDX | state.spareEN;
	      state.spareDV ^= state.spareDB;
	      state.spareDV = state.spareEn & ~state.spareDV;	
	      state.spareFU = state.spareDX & ~state.spareFU;
	      state.spareFU ^= state.spareGb;	
	      state.spareGb = state.spareFr & ~state.spareDX;
	      // (DX | Ef) ^ Ef equals DX & ~Ef. spareGp is toggled into spareEU and spareGm before
	      // being narrowed by ~En.
	      state.spareGp = state.spareDX | state.spareEf;
	      state.spareGp ^= state.spareEf;
	      state.spareEU ^= state.spareGp;
	      state.spareGm ^= state.spareGp;
	      // spareEv gates spareGm, spareEU, spareFA, spareFs, spareFU, spareDV, spareGp and
	      // spareGK. Lanes where Ev is 0 become 0, and the rest are inverted or kept.
	      state.spareGm = state.spareEv & ~state.spareGm;
	      state.spareGm ^= state.spareEU; 
	      state.spareGp &= ~state.spareEn;
	      state.spareEU = state.spareDX | state.spareDB;
	      state.spareFA = state.spareEn & ~state.spareEU;
	      state.spareFA ^= state.spareFr;
	      state.spareFA &= state.spareEv;
	      state.spareDH = state.spareEn & ~state.spareEU;
	      state.spareDH ^= state.spareGb;
	      state.spareFA ^= state.spareDH;
	      state.spareEU = state.spareEn & ~state.spareEU;
	      state.spareEU ^= state.spareEf;
	      state.spareEU = state.spareEv & ~state.spareEU;
	      state.spareEK = state.spareDX | state.spareEK;
	      state.spareEK ^= state.spareEN;
	      state.spareFR ^= state.spareEK;
	      state.spareEU ^= state.spareFR;
	      // spareFR is reset to GN ^ DX, with spareGN still DB ^ Ef, and toggled into spareGp;
	      // spareFk reads it a few lines down.
	      state.spareFR = state.spareGN ^ state.spareDX;
	      state.spareGp ^= state.spareFR;
	      state.spareGW &= ~state.spareDX;
	      state.spareGW ^= state.spareFo;
	      state.spareGW = state.spareEf & ~state.spareGW;
	      state.spareFo = state.spareFk & ~state.spareDX;
	      state.spareFo ^= state.spareGK;
	      state.spareFs ^= state.spareFo;
	      state.spareFs &= state.spareEv;
	      state.spareEP ^= state.spareFo;
	      // spareFk still holds DB & Ef here. En & ~(Fk & ~DX) keeps the En lanes outside the Fk
	      // lanes where DX is clear.
	      state.spareFk &= ~state.spareDX;
	      state.spareFk = state.spareEn & ~state.spareFk;
	      state.spareFk ^= state.spareFR;
	      state.spareFB &= state.spareDX;
	      state.spareFB ^= state.spareEL;
	      state.spareEL =  state.spareEn | state.spareDX;
	      state.spareFs ^= state.spareEL;
	      state.spareEz |= state.spareDX;
	      state.spareEz ^= state.spareFd;
	      state.spareEz &= state.spareEf;
	      state.spareEz ^= state.spareFB;
	      // spareFd, still DP & ~Dz, is narrowed by DX, toggled by spareEO and inverted on the Ef
	      // lanes before absorbing spareFU.
	      state.spareFd &= state.spareDX;
	      state.spareFd ^= state.spareEO;
	      state.spareFd = state.spareEf & ~state.spareFd;
	      state.spareFd ^= state.spareFU;
	      state.spareFU = state.spareGK & ~state.spareDX;
	      state.spareFU ^= state.spareGN;
	      state.spareFU &= ~state.spareEn;
	      state.spareFU ^= state.spareGu;
	      // NOT followed by the Ev gate: FU lanes 0101 become 1010, and Ev=1100 leaves 1000.
	      state.spareFU = ~state.spareFU;
	      state.spareFU &= state.spareEv;
	      state.spareGl &= state.spareDX;
	      state.spareGl ^= state.spareGs;
	      state.spareGW ^= state.spareGl;
							    
	      // spareFu, last set to Fm & ~Fa, is inverted on the DX lanes, toggled by spareGd and
	      // added into spareGU. It is then reused for the last toggle of spareFU.
	      state.spareFu = state.spareDX & ~state.spareFu;
	      state.spareFu ^= state.spareGd;
	      state.spareGU ^= state.spareFu;
	      state.spareFu = state.spareEN & ~state.spareDX;
	      state.spareFu = state.spareFr ^ state.spareFu; 
	      state.spareFu &= ~state.spareEn; 
	      state.spareFu ^= state.spareFR;
	      state.spareFU ^= state.spareFu;

	      state.spareGN = state.spareDX | state.spareGN;
	      state.spareGN ^= state.spareEN;
	      state.spareDV ^= state.spareGN;
	      // spareDV, after absorbing the widened spareGN, is complemented and gated by spareEv
	      // before spareGp joins it.
	      state.spareDV = ~state.spareDV;
	      state.spareDV &= state.spareEv;
	      state.spareDV ^= state.spareGp;
	      // DB ^ (DB & ~DX) reduces to DB & DX. Example: DB=1100 and DX=1010 give 1100 ^ 0100 =
	      // 1000.
	      state.spareGp = state.spareDB & ~state.spareDX;
	      state.spareGp = state.spareDB ^ state.spareGp;
	      state.spareGp &= ~state.spareEn; 
	      state.spareGp = state.spareDX ^ state.spareGp;
	      state.spareGp &= state.spareEv;
	      state.spareGp ^= state.spareEP;
	      // spareGK, still DB & ~Ef, is narrowed to the lanes where DX is clear and En is set. It
	      // is then inverted on the Ev lanes and toggled by spareFk.
	      state.spareGK &= ~state.spareDX;
	      state.spareGK = state.spareGK & state.spareEn;
	      state.spareGK = state.spareEv & ~state.spareGK;
	      state.spareGK ^= state.spareFk;
	      // spareFk is reused as Fy & Fj & ~FW and toggled into both spareGX and spareEQ before
	      // the two are combined into spareDR.
	      state.spareFk = state.spareFj & ~state.spareFW;
	      state.spareFk = state.spareFy & state.spareFk;
	      state.spareGX ^= state.spareFk;
	      state.spareGX |= state.spareGZ;
	      state.spareGX ^= state.spareFp;
	      state.spareGX &= ~state.spareGe; 
	      state.spareEQ ^= state.spareFk;
	      state.spareEQ |= state.spareGZ;
	      state.spareEQ ^= state.spareFb;
	      state.spareGX ^= state.spareEQ;
	      state.spareDR =  state.spareGX ^ state.spareDR;
	      // spareFh is still the Gs ^ Dz value set long before and becomes Eb & ~Fh. The next call
	      // reads this narrower value when it first toggles spareFh.
	      state.spareFh = state.spareEb & ~state.spareFh;
	   }
	}
