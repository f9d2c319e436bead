package com.alrazo.fhe;

public final class R {
    public static final class Drawables {
        public static int accountIcon = 2131034134;
        public static int icon11 = 2131034152;
        public static int icon12 = 2131034153;
        public static int icon13 = 2131034154;
        public static int icon14 = 2131034155;
        public static int icon15 = 2131034156;
        public static int icon16 = 2131034170;
        public static int icon17 = 2131034171;
        public static int icon18 = 2131034172;
        public static int icon19 = 2131034173;
        public static int icon2 = 2131034135;
        public static int icon3 = 2131034144;
        public static int icon4 = 2131034145;
        public static int icon5 = 2131034146;
        public static int icon6 = 2131034147;
        public static int icon7 = 2131034148;
        public static int icon8 = 2131034149;
        public static int icon9 = 2131034150;

        public static int instagramIcon = 2131034151;

        public static int videoIcon = 2131034174;

        public static int webIcon = 2131034175;
    }

    public static final class attr {
        public static int attr1 = 2130903042;
        public static int attr2 = 2130903062;
        public static int attr3 = 2130903063;
        public static int attr4 = 2130903064;
        public static int attr5 = 2130903065;
        public static int attr6 = 2130903066;
        public static int attr7 = 2130903069;
    }

    public static final class id {
        public static int id1 = 2131296256;
        public static int id2 = 2131296257;
        public static int id3 = 2131296258;
        public static int id4 = 2131296259;
        public static int id5 = 2131296260;
        public static int id6 = 2131296261;
        public static int id7 = 2131296262;
        public static int id8 = 2131296263;
        public static int id9 = 2131296264;
    }

    public static final class layout {
        public static int layout1 = 2131361793;
    }

    public static final class string {
        public static int string1 = 2131427337;
    }

    public static final class style {
        public static int style1 = 2131558400;
        public static int style2 = 2131558401;
    }
}
