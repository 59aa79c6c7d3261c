package unnamed;

//fixed-point decimal number
public final class FixedDecimal{
    //------- Fields ------------//
    long value; //stores number without decimal point
    /**
     * The number is value / 10^scale. For example, value 314 with scale 2 is 3.14.
     */
    byte scale; //number of digits after decimal point

    //-------------- Constructors -----------//
    public FixedDecimal(){
        value = 0;
        scale = 0;
    }

    public FixedDecimal(FixedDecimal fd){
        value=fd.value;
        scale=fd.scale;
    }

    public FixedDecimal(long n){
        value = n;
        scale = 0;
    }

    public FixedDecimal(long n, byte s){
        //store n with s digits after the decimal point
        if(s<0)
            s=0;
        value = n;
        scale = s;
    }
    
    //parses a string to create fixed-point value
    public FixedDecimal(String s){
        int i=0;
        // An empty string yields zero. Text that is not a number, or has too many digits for a
        // long, makes parseLong throw.
        if("".equals(s))
        {
            scale=0;
            value=0;
        }
        else{
        	//find decimal point and remove it
            if((i = s.indexOf(".")) == -1){
                scale = 0;
                value = Long.parseLong(s);
            }
            else{
                // The point is removed and the digits after it count: "-0.5" gives value -5, scale
                // 1.
                value = Long.parseLong(s.substring(0,i)+s.substring(i+1));
                scale = (byte)(s.length() - i - 1);
            }
        }
    }

    //converts fixed-point back to string with decimal point
    public final String toString(){
        String val = "";
        String num = Long.toString(value);
        int i; //size of whole part
        
        i = num.length();
        if(value<0)
            --i;
        // Pads with leading zeros so at least one digit precedes the point. For example, value 5
        // with scale 3 becomes "0005", printed as "0.005".
        for(int j = 0; i <= scale && j<scale-i+1; ++j)
            val = (new StringBuffer().append(val).append("0")).toString();
        if(value<0){
            val = (new StringBuffer().append("-").append(val).append(num.substring(1))).toString();
        }
        else
            val = (new StringBuffer().append(val).append(num)).toString();
        i = val.length();

        if(val.substring(i-scale).equals("")){
        	val = val.substring(0,i-scale);
        }
        else if(val.substring(i-scale).length()>4){
        	val = (new StringBuffer()).append(val.substring(0,i-scale)).append(".").append(val.substring(i-scale,i-scale+4)).toString();
        }
        else{
	        val = (new StringBuffer())
	             .append(val.substring(0,i-scale))
	             .append(".")
	             .append(val.substring(i-scale)).toString();
        }
      
        return val;
    }
    
    public final long longValue(){
        return wholePart();
    }

    public final long wholePart(){
        // Long division truncates toward zero, so -2.7 gives -2.
        return value/FixedTrig.powerOfTen(10, scale);
    }

    //rounds the fixed-point number to the nearest whole number
    public final long roundedLong(){
        // Rounds half away from zero using the first dropped digit. For example, 2.46 gives 2 and
        // -2.5 gives -3.
        FixedDecimal fd = new FixedDecimal(this);
        boolean negative=false;
        long back = Math.abs(fd.value);
        if((fd.value)<0 ){
        	negative=true;
            fd.value = -fd.value;}
        short oldscale = (short)fd.scale;
        for(; fd.scale > 0; --fd.scale)
            fd.value /= 10L;
        if(oldscale != fd.scale){
        	if(((back%FixedTrig.powerOfTen(10, oldscale-fd.scale))/FixedTrig.powerOfTen(10, oldscale-fd.scale-1))>=5)
        		fd.value+=1L;
        }
        return negative? -fd.value: fd.value;
    }
}
