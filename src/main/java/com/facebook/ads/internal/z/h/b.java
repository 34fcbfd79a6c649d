/*
 * Holds public static int codes grouped by the hundreds, from the 1001–1018 block up to 2701–2702;
 * none are final, so any code can reassign them.
 */
package com.facebook.ads.internal.z.h;

public final class b {

    /**
     * a has no initializer and so starts at 0.
     */
    public static int
	    a,
	    
	    b = 1001,
	    c = 1002,
	    d = 1003,
	    e = 1004,
	    f = 1005,
	    g = 1006,
	    h = 1007,
	    i = 1008,
	    j = 1009,
	    k = 1010,
	    l = 1011,
	    m = 1012,
	    n = 1013,
	    o = 1014,
	    p = 1015,
	    q = 1016,
	    r = 1017,
	    s = 1018,
	    
	    t = 1101,
	    
	    u = 1201,
	    v = 1202,
	    w = 1203,
	    x = 1204,
	    
	    y = 1301,
	    z = 1302,
	    A = 1303,
	    B = 1304,
	    C = 1306,
	    D = 1307,
	    E = 1305,
	    
	    F = 1401,
	    
	    G = 1501,
	    H = 1502,
		
		I = 1601,
		J = 1602,
		
		K = 1701,
		
		L = 1801,
	    M = 1802,
	    N = 1803,
	    O = 1804,
	    P = 1805,
		
		Q = 1901,
	    R = 1902,
	    
	    S = 2001,
	    
	    T = 2101,
	    U = 2102,
	    V = 2103,
		W = 2104;

    /**
     * X and Y are marked deprecated; Z and aa continue the same 2200 block.
     */
    @Deprecated
    public static int X = 2201;
    @Deprecated
    public static int Y = 2202;

    public static int
		Z = 2203,
		aa = 2204,
	    
	    ab = 2303,
	    ac = 2304,
		ad = 2305,
		ae = 2306,
		af = 2307,
		ag = 2308,
		
		ah = 2601,
		
	    ai = 2701,
	    aj = 2702;
}
