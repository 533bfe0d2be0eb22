package app.res;

/**
 * Each constant name ends in its own value written in hex (7F0B01C1 is 2131427777), so a changed
 * value needs a matching new name. All are compile-time constants inlined into callers, so an edit
 * takes effect only after those callers are rebuilt.
 */
public abstract class LayoutRes {
    /**
     * Declaration order is not numeric and has no effect; each constant is reached by its name
     * alone.
     */
    public static final int LAYOUT_7F0B01C1 = 2131427777;
    public static final int LAYOUT_7F0B0532 = 2131428658;
    public static final int LAYOUT_7F0B0220 = 2131427872;
    public static final int LAYOUT_7F0B055C = 2131428700;
    public static final int LAYOUT_7F0B0227 = 2131427879;
    public static final int LAYOUT_7F0B055D = 2131428701;
    public static final int LAYOUT_7F0B0229 = 2131427881;
    public static final int LAYOUT_7F0B0578 = 2131428728;
    public static final int LAYOUT_7F0B022A = 2131427882;
    public static final int LAYOUT_7F0B0590 = 2131428752;
    public static final int LAYOUT_7F0B0237 = 2131427895;
    public static final int LAYOUT_7F0B0591 = 2131428753;
    public static final int LAYOUT_7F0B0256 = 2131427926;
    public static final int LAYOUT_7F0B05C5 = 2131428805;
    public static final int LAYOUT_7F0B025C = 2131427932;
    public static final int LAYOUT_7F0B05E5 = 2131428837;
    public static final int LAYOUT_7F0B0281 = 2131427969;
    public static final int LAYOUT_7F0B05E9 = 2131428841;
    public static final int LAYOUT_7F0B0282 = 2131427970;
    public static final int LAYOUT_7F0B05EA = 2131428842;
    public static final int LAYOUT_7F0B0283 = 2131427971;
    public static final int LAYOUT_7F0B05F0 = 2131428848;
    public static final int LAYOUT_7F0B028B = 2131427979;
    public static final int LAYOUT_7F0B05F2 = 2131428850;
    public static final int LAYOUT_7F0B029C = 2131427996;
    public static final int LAYOUT_7F0B05F4 = 2131428852;
    public static final int LAYOUT_7F0B02E9 = 2131428073;
    public static final int LAYOUT_7F0B05F5 = 2131428853;
    public static final int LAYOUT_7F0B02EA = 2131428074;
    public static final int LAYOUT_7F0B0605 = 2131428869;
    public static final int LAYOUT_7F0B02EB = 2131428075;
    public static final int LAYOUT_7F0B0606 = 2131428870;
    public static final int LAYOUT_7F0B02EC = 2131428076;
    public static final int LAYOUT_7F0B061B = 2131428891;
    public static final int LAYOUT_7F0B02ED = 2131428077;
    public static final int LAYOUT_7F0B0634 = 2131428916;
    public static final int LAYOUT_7F0B0313 = 2131428115;
    public static final int LAYOUT_7F0B0659 = 2131428953;
    public static final int LAYOUT_7F0B0328 = 2131428136;
    public static final int LAYOUT_7F0B0661 = 2131428961;
    public static final int LAYOUT_7F0B0340 = 2131428160;
    public static final int LAYOUT_7F0B0684 = 2131428996;
    public static final int LAYOUT_7F0B037A = 2131428218;
    public static final int LAYOUT_7F0B0695 = 2131429013;
    public static final int LAYOUT_7F0B039F = 2131428255;
    public static final int LAYOUT_7F0B06AF = 2131429039;
    public static final int LAYOUT_7F0B03B8 = 2131428280;
    public static final int LAYOUT_7F0B06B1 = 2131429041;
    public static final int LAYOUT_7F0B03B9 = 2131428281;
    public static final int LAYOUT_7F0B06B7 = 2131429047;
    public static final int LAYOUT_7F0B03D7 = 2131428311;
    public static final int LAYOUT_7F0B06BD = 2131429053;
    public static final int LAYOUT_7F0B0014 = 2131427348;
    public static final int LAYOUT_7F0B03D8 = 2131428312;
    public static final int LAYOUT_7F0B06D6 = 2131429078;
    public static final int LAYOUT_7F0B0047 = 2131427399;
    public static final int LAYOUT_7F0B03DA = 2131428314;
    public static final int LAYOUT_7F0B06EA = 2131429098;
    public static final int LAYOUT_7F0B004F = 2131427407;
    public static final int LAYOUT_7F0B03DB = 2131428315;
    public static final int LAYOUT_7F0B06EB = 2131429099;
    public static final int LAYOUT_7F0B005E = 2131427422;
    public static final int LAYOUT_7F0B03DC = 2131428316;
    public static final int LAYOUT_7F0B0704 = 2131429124;
    public static final int LAYOUT_7F0B0066 = 2131427430;
    public static final int LAYOUT_7F0B03FF = 2131428351;
    public static final int LAYOUT_7F0B072F = 2131429167;
    public static final int LAYOUT_7F0B0067 = 2131427431;
    public static final int LAYOUT_7F0B041A = 2131428378;
    public static final int LAYOUT_7F0B074D = 2131429197;
    public static final int LAYOUT_7F0B008E = 2131427470;
    public static final int LAYOUT_7F0B041B = 2131428379;
    public static final int LAYOUT_7F0B0759 = 2131429209;
    public static final int LAYOUT_7F0B0096 = 2131427478;
    public static final int LAYOUT_7F0B0425 = 2131428389;
    public static final int LAYOUT_7F0B0775 = 2131429237;
    public static final int LAYOUT_7F0B00A0 = 2131427488;
    public static final int LAYOUT_7F0B0429 = 2131428393;
    public static final int LAYOUT_7F0B077D = 2131429245;
    public static final int LAYOUT_7F0B00A1 = 2131427489;
    public static final int LAYOUT_7F0B0431 = 2131428401;
    public static final int LAYOUT_7F0B07D5 = 2131429333;
    public static final int LAYOUT_7F0B00A4 = 2131427492;
    public static final int LAYOUT_7F0B0432 = 2131428402;
    public static final int LAYOUT_7F0B00DB = 2131427547;
    public static final int LAYOUT_7F0B044A = 2131428426;
    public static final int LAYOUT_7F0B00EC = 2131427564;
    public static final int LAYOUT_7F0B044C = 2131428428;
    public static final int LAYOUT_7F0B00ED = 2131427565;
    public static final int LAYOUT_7F0B047C = 2131428476;
    public static final int LAYOUT_7F0B00EE = 2131427566;
    public static final int LAYOUT_7F0B0488 = 2131428488;
    public static final int LAYOUT_7F0B0116 = 2131427606;
    public static final int LAYOUT_7F0B0489 = 2131428489;
    public static final int LAYOUT_7F0B0119 = 2131427609;
    public static final int LAYOUT_7F0B048D = 2131428493;
    public static final int LAYOUT_7F0B011A = 2131427610;
    public static final int LAYOUT_7F0B04B3 = 2131428531;
    public static final int LAYOUT_7F0B011B = 2131427611;
    public static final int LAYOUT_7F0B04B5 = 2131428533;
    public static final int LAYOUT_7F0B0129 = 2131427625;
    public static final int LAYOUT_7F0B04CC = 2131428556;
    public static final int LAYOUT_7F0B0130 = 2131427632;
    public static final int LAYOUT_7F0B04D4 = 2131428564;
    public static final int LAYOUT_7F0B0131 = 2131427633;
    public static final int LAYOUT_7F0B0505 = 2131428613;
    public static final int LAYOUT_7F0B0138 = 2131427640;
    public static final int LAYOUT_7F0B052B = 2131428651;
    public static final int LAYOUT_7F0B016C = 2131427692;
    public static final int LAYOUT_7F0B052C = 2131428652;
    public static final int LAYOUT_7F0B0187 = 2131427719;
    public static final int LAYOUT_7F0B052D = 2131428653;
    public static final int LAYOUT_7F0B01AF = 2131427759;
    public static final int LAYOUT_7F0B0530 = 2131428656;
}
