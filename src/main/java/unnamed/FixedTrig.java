package unnamed;

/**
 * Fixed-point trig, log and formatting helpers built on FixedDecimal and Arithmetic. Angles are
 * radians internally. The degree wrappers round their results to 7 places.
 */
public final class FixedTrig {
	
    //math constants
    private static FixedDecimal PI = new FixedDecimal("3.14159265358979");
    /**
     * These constants carry about 9 decimal places, which limits the precision of every result
     * built from them.
     */
    private static FixedDecimal TWO_PI = new FixedDecimal("6.283185308");
    private static FixedDecimal HALF_PI = new FixedDecimal("1.570796327");
    private static FixedDecimal TWO_OVER_PI = new FixedDecimal("0.636619772");
    private static FixedDecimal PI_OVER_6 = new FixedDecimal("0.523598775");
    private static FixedDecimal INV_SQRT_3 = new FixedDecimal("0.577350269");
    private static FixedDecimal TAN_15 = new FixedDecimal("0.267949192"); // tan(pi/12)
    private static FixedDecimal RADIANS_PER_DEGREE = new FixedDecimal("0.017453292");
    public static final FixedDecimal DEGREES_PER_RADIAN = new FixedDecimal("57.2957795");
    
    //cosine polynomial coefficients
    private static FixedDecimal COS_C0 = new FixedDecimal("0.9999932946");
    private static FixedDecimal COS_C2 = new FixedDecimal("-0.4999124376");
    private static FixedDecimal COS_C4 = new FixedDecimal("0.0414877472");
    private static FixedDecimal COS_C6 = new FixedDecimal("-0.0012712095");
    
    //arctangent coefficients
    private static FixedDecimal ATAN_C0 = new FixedDecimal("1.6867629106");
    private static FixedDecimal ATAN_C2 = new FixedDecimal("0.4378497304");
    private static FixedDecimal ATAN_C4 = new FixedDecimal("1.6867633134");
	
    //sine lookup table for reduced angles (0-90 degrees in 5-degree steps)
	private static String[] sinTableStrings = 
	    {"0", "0.08716", "0.17365", "0.25882", "0.34202", "0.42262",
	     "0.5", "0.57358", "0.64279", "0.70711", "0.76604", "0.81915",
	     "0.86603", "0.90631", "0.93969", "0.96593", "0.98481", 
	     "0.99619", "1"};
	
	//returns the sine of an angle in degrees using a lookup table
	public static FixedDecimal sinTable(int angle){
		FixedDecimal val = null;
		boolean negate = false;
		
		//normalize to 0-180 range with sign tracking
		angle = angle%360;
		// Java's % keeps the sign of the dividend, so -30 % 360 is -30. Adding 360 maps it to 330.
		if(angle < 0) angle += 360;
		if(angle > 180){
			angle -= 180;
			negate = true;
		}
		//reduce to 0-90 range for table lookup
		if(angle > 90 && angle <= 180)
			angle = 180 - angle;
		// After the reflections angle is in 0-90, so the index is 0-18. Division truncates, so an
		// angle between steps uses the lower entry: 200 becomes 20 with negate set, index 4,
		// giving -0.34202.
		val = new FixedDecimal(sinTableStrings[angle/5]);
		if(negate)
			val = Arithmetic.negate(val);
		return val;
	}
	
	//returns the cosine of an angle in degrees using the sine table
	public static FixedDecimal cosTable(int angle){         
		FixedDecimal val = null;
		boolean negate = false;
		
		angle = angle%360;
		//cos(theta) = sin(90-theta), normalize with sign tracking
		if(angle < 0) angle += 360;
		// After this and the next step, angle lies in -90..89. For example 200 becomes 180-200 =
		// -20, with negate set.
		if(angle > 270) angle = 360-angle;
		if(angle > 90 && angle <= 270){
			angle = 180-angle;
			negate = true;
		}
                
		// Math.abs covers the negative angles left by the reflection. For 200 the index is
		// (90-20)/5 = 14, giving -0.93969.
		val = new FixedDecimal(sinTableStrings[(90-Math.abs(angle))/5]);
		if(negate)
			val = Arithmetic.negate(val);
		return val;
	}
	
	//returns 10^exp as a long
	public static long powerOfTen(int base, int exp){
		long val = 1;
		for(int i=exp; i>0; --i){
			val *= 10;
		}
		return val;
	}
	
	//polynomial approximation for cosine
	private static FixedDecimal cosPoly(FixedDecimal theta){
            // Horner form in x = theta squared, so only even powers appear, as cosine is even: C0
            // + x(C2 + x(C4 + x*C6)).
            FixedDecimal X = new FixedDecimal(Arithmetic.multiply(theta, theta));
            //theta is the angle in radians, from 0 - pi/2
            return Arithmetic.roundTo(Arithmetic.add(COS_C0, Arithmetic.multiply(X, Arithmetic.add(COS_C2, Arithmetic.multiply(X, Arithmetic.add(COS_C4, Arithmetic.multiply(COS_C6, X)))))), 8);
	}

	//computes the cosine of theta (radians) using the polynomial approximation
	private static FixedDecimal cosCore(FixedDecimal theta){
            //reduce theta to the 0 - 2*pi range & handle sign
            theta = new FixedDecimal(theta);
            theta = Arithmetic.remainder(theta, TWO_PI);
            // Cosine is even, so flipping a negative remainder leaves the result unchanged.
            if(theta.value < 0)
            	theta = Arithmetic.negate(theta);
            // theta*2/pi; its whole part picks the quadrant. For example, theta 2.0 gives 1.27,
            // quadrant 1, so the result is -cos(pi-2).
            FixedDecimal quads = Arithmetic.multiply(theta, TWO_OVER_PI);
          
            //use symmetry to reduce the computation to
            // the polynomial on the 0-pi/2 interval
            switch((int)quads.wholePart()){
            case 0:
            	return (cosPoly(theta));
            case 1:
            	return (Arithmetic.negate(cosPoly(Arithmetic.subtract(PI, theta))));
            case 2:
            	return (Arithmetic.negate(cosPoly(Arithmetic.subtract(theta, PI))));
            case 3:
            	return(cosPoly(Arithmetic.subtract(TWO_PI, theta)));
            // Only quadrants 0-3 are handled; any other whole part yields null.
            default:
            	return null;
            }
	}
	
	//fixed-point cosine of an angle in degrees
	public static FixedDecimal cosDegrees(FixedDecimal d){
            // Degrees are converted to radians before the polynomial runs.
            return (Arithmetic.roundTo((cosCore(Arithmetic.multiply(d, RADIANS_PER_DEGREE))), 7));
	}
        
	//fixed-point sine of an angle in degrees, via cos(90 - d)
	public static FixedDecimal sinDegrees(FixedDecimal d){
            FixedDecimal radians, val;
            radians = Arithmetic.multiply(d, RADIANS_PER_DEGREE);
            // pi/2 minus the angle can be negative; cosCore's sign reduction handles that.
            val = cosCore(Arithmetic.subtract(HALF_PI, radians));
            return (Arithmetic.roundTo(val, 7));
	}
	
	//arctangent core using a rational approximation
	private static FixedDecimal atanCore(FixedDecimal theta){
            boolean inverse = false, negative = false, step = false;
            FixedDecimal k, val;

            theta = new FixedDecimal(theta);
            if(theta.value < 0){
                theta = Arithmetic.negate(theta);
                negative = true;
            }
            // The == compares references, so this branch runs only when max hands back theta
            // itself. The reciprocal is undone later as pi/2 - atan(1/x).
            if(Arithmetic.max(theta, Arithmetic.ONE) == theta){
                theta = Arithmetic.divide(Arithmetic.ONE, theta);
                inverse = true;
            }
            if(Arithmetic.max(theta, TAN_15) == theta){
            	// Shifts by 30 degrees: atan(x) = pi/6 + atan((x - 1/sqrt3)/(1 + x/sqrt3)). The
            	// pi/6 is added back below.
            	k = Arithmetic.multiply(INV_SQRT_3, theta);
            	theta = Arithmetic.divide(
            			Arithmetic.subtract(theta, INV_SQRT_3), 
            			Arithmetic.add(Arithmetic.ONE, k));
            	step = true;
            }
            FixedDecimal backup = theta;
            FixedDecimal X = new FixedDecimal(Arithmetic.multiply(backup, backup));
            // Rational approximation x(C0 + C2*x^2)/(C4 + x^2) on the reduced argument.
            val = Arithmetic.multiply(backup, Arithmetic.add(ATAN_C0, Arithmetic.multiply(X, ATAN_C2)));
            val = Arithmetic.divide(val, Arithmetic.add(ATAN_C4, X));
            // The reductions are undone in reverse order: offset first, then complement, then
            // sign.
            if(step) val = Arithmetic.add(val, PI_OVER_6);
            if(inverse) val = Arithmetic.subtract(HALF_PI, val);
            if(negative) val = Arithmetic.negate(val);
            return val;
	}
	
	//arcTangent returned in degrees
	public static FixedDecimal atanDegrees(FixedDecimal angle){
            return (Arithmetic.roundTo(Arithmetic.multiply(atanCore(angle), DEGREES_PER_RADIAN), 7));
	}
	
	//two-argument arctangent returned in degrees
	public static FixedDecimal atan2Degrees(FixedDecimal angle1, FixedDecimal angle2){
            FixedDecimal val = Arithmetic.ZERO;
            // A zero angle2 gives plus or minus pi/2, depending on which side of zero angle1
            // falls. If both are zero, the angle is zero.
            if(Arithmetic.isEqual(angle2, Arithmetic.ZERO)){
                if(!Arithmetic.isEqual(angle1, Arithmetic.ZERO)){
                    // Handle division by zero by returning +/- pi/2
                    if(Arithmetic.max(angle1, Arithmetic.ZERO) == angle1){
                        val = new FixedDecimal(HALF_PI);
                    }
                    else{
                        val = Arithmetic.negate(HALF_PI);
                    }
                }
            }
            else if(Arithmetic.max(angle2, Arithmetic.ZERO) == angle2){
                val = atanCore(Arithmetic.divide(angle1,angle2));
            }
            else if(Arithmetic.min(angle2, Arithmetic.ZERO) == angle2){
            	//shift the result by pi
                if(Arithmetic.max(angle1, Arithmetic.ZERO) == angle1 || Arithmetic.isEqual(angle1, Arithmetic.ZERO))
                    val = Arithmetic.add(atanCore(Arithmetic.divide(angle1,angle2)), PI);
                else
                	val = Arithmetic.subtract(atanCore(Arithmetic.divide(angle1,angle2)), PI);
            }
            
            return(Arithmetic.roundTo(Arithmetic.multiply(val, DEGREES_PER_RADIAN),7));
	}
	
	//arcSine core using identity: asin(x) = atan(x / sqrt(1 - x^2))
	private static FixedDecimal asinCore(FixedDecimal theta){
            FixedDecimal val = null;
            // val is set only when max does not return theta itself, or theta equals one. On every
            // other path it stays null.
            if(Arithmetic.max(theta, Arithmetic.ONE) != theta ||		
                            Arithmetic.isEqual(theta, Arithmetic.ONE)){
                if(Arithmetic.isEqual(theta, Arithmetic.ONE))
                    val = new FixedDecimal(HALF_PI);
                else if(Arithmetic.isEqual(theta, Arithmetic.MINUS_ONE))
                    val = Arithmetic.negate(HALF_PI);
                else{
                    // sqrtFixed supplies the square root of 1 - x^2 here.
                    val = atanCore(Arithmetic.divide(theta, sqrtFixed(
                            Arithmetic.subtract(Arithmetic.ONE,Arithmetic.multiply(theta, theta)))));
                }
            }	
            return val;
	}
	
	//arcSine returned in degrees
	public static FixedDecimal asinDegrees(FixedDecimal angle){
            return (Arithmetic.roundTo(Arithmetic.multiply(asinCore(angle), DEGREES_PER_RADIAN), 7));
	}
	
	//arcCosine returned in degrees: acos(x) = 90 - asin(x)
	public static FixedDecimal acosDegrees(FixedDecimal angle){
	    FixedDecimal degrees, asin, radians;
            // Stays in radians until the final conversion, so HALF_PI can be subtracted directly.
            asin = asinCore(angle);
            radians = Arithmetic.subtract(HALF_PI, asin);
            degrees = Arithmetic.multiply(new FixedDecimal(radians), DEGREES_PER_RADIAN);
            return Arithmetic.roundTo(degrees, 7);
	}
	
	//square root using Newton-Raphson iteration
	public static FixedDecimal sqrtFixed(FixedDecimal x){
		FixedDecimal val = null;
		// Newton step g - (g*g - x)/(2g), starting from g = x. For x = 4 the guesses run 4, 2.5,
		// 2.05, 2.0006.
		FixedDecimal guess = Arithmetic.subtract(x, (Arithmetic.divide(Arithmetic.subtract(Arithmetic.multiply(x, x), x), Arithmetic.scaleBy(2, x))));

		// Always exactly ten further steps, with no convergence test. Large inputs start far from
		// the root.
		for(int i=10; i>0; i--){
			val = Arithmetic.subtract(guess, (Arithmetic.divide(Arithmetic.subtract(Arithmetic.multiply(guess, guess), x), Arithmetic.scaleBy(2, guess))));
			guess = val;
		}
		
		return (Arithmetic.roundTo(val,6));
	}
	
	//log base 10 using a rational approximation of the natural log
	public static FixedDecimal log10Fixed(FixedDecimal x){
            FixedDecimal val = null;
            FixedDecimal X = new FixedDecimal(x);
            int expscale = 0;
            //scale down to at most 10 and count the power of 10
            while(Arithmetic.max(X, new FixedDecimal(10)) == X){
            	X = Arithmetic.divide(X, new FixedDecimal(10));
            	expscale++;
            }
            FixedDecimal ln10 = new FixedDecimal("2.302585093");
            // ln X is approximated as 6(X-1)/(X+1+4*sqrt X). It is then divided by ln 10 and the
            // counted power of ten is added back.
            val = Arithmetic.divide(Arithmetic.scaleBy(6, Arithmetic.subtract(X, Arithmetic.ONE)), 
            	Arithmetic.add(Arithmetic.add(X, Arithmetic.ONE), Arithmetic.scaleBy(4, sqrtFixed(X))));
            val = Arithmetic.divide(val, ln10);
            val = Arithmetic.add(val, new FixedDecimal(expscale));
            val = Arithmetic.roundTo(val,5);
            
            return val;
	}
	
	//normalize angle to 0-360 degree range
	public static FixedDecimal normalizeDegrees(FixedDecimal angle){
            // Using floor keeps negative angles in range: -30 - 360*floor(-0.083) = -30 + 360 =
            // 330.
            return Arithmetic.subtract(angle, Arithmetic.scaleBy(360, Arithmetic.floor(
            		Arithmetic.divide(angle, new FixedDecimal(360)))));
	}
	
	//format decimal hours as "Xh Ym"
	public static String formatHoursMinutes(FixedDecimal d){
            String out = "";
            // 15 degrees per hour. For example, 100 gives 6.667 hours, so 6h and 60*0.667 = 40.0m.
            FixedDecimal hms = Arithmetic.divide(d, new FixedDecimal(15));
            FixedDecimal h = new FixedDecimal(hms.wholePart());
            // wholePart truncates toward zero, so a negative input keeps its sign on the hours.
            // The minutes are printed as an absolute value.
            FixedDecimal M = Arithmetic.scaleBy(60, Arithmetic.subtract(hms, h));

            out = new StringBuffer().append(Arithmetic.roundTo(h, 0).toString()).append("h ").append(Arithmetic.abs(Arithmetic.roundTo(M, 1)).toString()).append("m").toString();
            return out;
	}
	
	//format decimal degrees as "X deg Y min"
	public static String formatDegreesMinutes(FixedDecimal d){
            String out = "";
            FixedDecimal deg = new FixedDecimal(d);
            FixedDecimal h = new FixedDecimal(deg.wholePart());
            FixedDecimal M = Arithmetic.scaleBy(60, Arithmetic.subtract(deg, h));

            // Minutes are rounded to whole numbers and printed with a prime mark after the degree
            // sign. A negative angle above -1 has a zero whole part, so its sign is printed first.
            out =	new StringBuffer().append(d.value < 0 && h.value == 0 ? "-" : "").append(Arithmetic.roundTo(h, 0).toString()).append("\u00b0").append(Arithmetic.abs(Arithmetic.roundTo(M, 0)).toString()).append("\'").toString();
            return out;
	}
}
