package com.ixtano.util;

public final class R {

	private R() {
	}

	public static final class drawable {

		private drawable() {

		}

		public static final int hc_toast_show = 0x7f0700db;
	}

	public static final class color {

		private color() {

		}

		public static final int aliceblue = 0x7f05001a;
		public static final int antiquewhite = 0x7f05001b;
		public static final int aqua = 0x7f05001d;
		public static final int aquamarine = 0x7f05001e;
		public static final int azure = 0x7f05001f;
		public static final int beige = 0x7f050024;
		public static final int bisque = 0x7f050025;
		public static final int black = 0x7f050026;
		public static final int blanchedalmond = 0x7f050027;
		public static final int blue = 0x7f050028;
		public static final int blueviolet = 0x7f050029;
		public static final int brown = 0x7f050030;
		public static final int burlywood = 0x7f050032;
		public static final int cadetblue = 0x7f050035;
		public static final int chartreuse = 0x7f050036;
		public static final int chocolate = 0x7f050037;
		public static final int coral = 0x7f05003a;
		public static final int cornflowerblue = 0x7f05003b;
		public static final int cornsilk = 0x7f05003c;
		public static final int crimson = 0x7f05003d;
		public static final int cyan = 0x7f05003e;
		public static final int darkblue = 0x7f05003f;
		public static final int darkcyan = 0x7f050040;
		public static final int darkgoldenrod = 0x7f050041;
		public static final int darkgray = 0x7f050042;
		public static final int darkgreen = 0x7f050043;
		public static final int darkgrey = 0x7f050044;
		public static final int darkkhaki = 0x7f050045;
		public static final int darkmagenta = 0x7f050046;
		public static final int darkolivegreen = 0x7f050047;
		public static final int darkorange = 0x7f050048;
		public static final int darkorchid = 0x7f050049;
		public static final int darkred = 0x7f05004a;
		public static final int darksalmon = 0x7f05004b;
		public static final int darkseagreen = 0x7f05004c;
		public static final int darkslateblue = 0x7f05004d;
		public static final int darkslategray = 0x7f05004e;
		public static final int darkslategrey = 0x7f05004f;
		public static final int darkturquoise = 0x7f050050;
		public static final int darkviolet = 0x7f050051;
		public static final int deeppink = 0x7f050052;
		public static final int deepskyblue = 0x7f050053;
		public static final int dimgray = 0x7f050058;
		public static final int dodgerblue = 0x7f050059;
		public static final int firebrick = 0x7f050061;
		public static final int floralwhite = 0x7f050063;
		public static final int forestgreen = 0x7f050066;
		public static final int fuchsia = 0x7f050067;
		public static final int gainsboro = 0x7f050068;
		public static final int ghostwhite = 0x7f050069;
		public static final int gold = 0x7f05006a;
		public static final int goldenrod = 0x7f05006b;
		public static final int gray = 0x7f05006c;
		public static final int green = 0x7f05006d;
		public static final int greenyellow = 0x7f05006e;
		public static final int grey = 0x7f05006f;
		public static final int hc_black_333333 = 0x7f050072;
		public static final int honeydew = 0x7f050084;
		public static final int hotpink = 0x7f050085;
		public static final int indianred = 0x7f050086;
		public static final int indigo = 0x7f050087;
		public static final int ivory = 0x7f050088;
		public static final int khaki = 0x7f050089;
		public static final int lavender = 0x7f05008a;
		public static final int lavenderblush = 0x7f05008b;
		public static final int lawngreen = 0x7f05008c;
		public static final int lemonchiffon = 0x7f05008d;
		public static final int lightblue = 0x7f05008e;
		public static final int lightcoral = 0x7f05008f;
		public static final int lightcyan = 0x7f050090;
		public static final int lightgoldenrodyellow = 0x7f050091;
		public static final int lightgray = 0x7f050092;
		public static final int lightgreen = 0x7f050093;
		public static final int lightpink = 0x7f050094;
		public static final int lightsalmon = 0x7f050095;
		public static final int lightseagreen = 0x7f050096;
		public static final int lightskyblue = 0x7f050097;
		public static final int lightslategray = 0x7f050098;
		public static final int lightslategrey = 0x7f050099;
		public static final int lightsteelblue = 0x7f05009a;
		public static final int lightyellow = 0x7f05009b;
		public static final int lime = 0x7f05009c;
		public static final int limegreen = 0x7f05009d;
		public static final int linen = 0x7f05009e;
		public static final int magenta = 0x7f05009f;
		public static final int maroon = 0x7f0500a0;
		public static final int mediumaquamarine = 0x7f0500ad;
		public static final int mediumblue = 0x7f0500ae;
		public static final int mediumorchid = 0x7f0500af;
		public static final int mediumpurple = 0x7f0500b0;
		public static final int mediumseagreen = 0x7f0500b1;
		public static final int mediumslateblue = 0x7f0500b2;
		public static final int mediumspringgreen = 0x7f0500b3;
		public static final int mediumturquoise = 0x7f0500b4;
		public static final int mediumvioletred = 0x7f0500b5;
		public static final int midnightblue = 0x7f0500b6;
		public static final int mintcream = 0x7f0500b7;
		public static final int mistyrose = 0x7f0500b8;
		public static final int moccasin = 0x7f0500b9;
		public static final int navajowhite = 0x7f0500ba;
		public static final int navy = 0x7f0500bb;
		public static final int oldlace = 0x7f0500bf;
		public static final int olive = 0x7f0500c0;
		public static final int olivedrab = 0x7f0500c1;
		public static final int orange = 0x7f0500c2;
		public static final int orangered = 0x7f0500c3;
		public static final int orchid = 0x7f0500c4;
		public static final int palegoldenrod = 0x7f0500c5;
		public static final int palegreen = 0x7f0500c6;
		public static final int paleturquoise = 0x7f0500c7;
		public static final int palevioletred = 0x7f0500c8;
		public static final int papayawhip = 0x7f0500c9;
		public static final int peachpuff = 0x7f0500ca;
		public static final int peru = 0x7f0500cb;
		public static final int pink = 0x7f0500cc;
		public static final int plum = 0x7f0500cd;
		public static final int powderblue = 0x7f0500ce;
		public static final int purple = 0x7f0500d7;
		public static final int red = 0x7f0500d8;
		public static final int rosybrown = 0x7f0500db;
		public static final int royalblue = 0x7f0500dc;
		public static final int saddlebrown = 0x7f0500dd;
		public static final int salmon = 0x7f0500de;
		public static final int sandybrown = 0x7f0500df;
		public static final int seagreen = 0x7f0500e0;
		public static final int seashell = 0x7f0500e1;
		public static final int sienna = 0x7f0500e6;
		public static final int silver = 0x7f0500e7;
		public static final int skyblue = 0x7f0500e8;
		public static final int slateblue = 0x7f0500e9;
		public static final int slategray = 0x7f0500ea;
		public static final int slategrey = 0x7f0500eb;
		public static final int snow = 0x7f0500ec;
		public static final int springgreen = 0x7f0500ed;
		public static final int steelblue = 0x7f0500ee;
		public static final int tan = 0x7f0500f5;
		public static final int teal = 0x7f0500f6;
		public static final int thistle = 0x7f0500f7;
		public static final int tomato = 0x7f0500fa;
		public static final int turquoise = 0x7f050105;
		public static final int violet = 0x7f050106;
		public static final int wheat = 0x7f050107;
		public static final int white = 0x7f050108;
		public static final int whitesmoke = 0x7f050109;
		public static final int yellow = 0x7f05010a;
	}
}
