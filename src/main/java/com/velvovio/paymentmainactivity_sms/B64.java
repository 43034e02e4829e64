/*
 * Base64 codec used by AES. encode packs each 3 bytes into four 6-bit indexes into the table below
 * and pads a short tail with '='. decode reverses this through charToValue, which must match the
 * table.
 */
package com.velvovio.paymentmainactivity_sms;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class B64 {

    /**
     * Index 62 is '.' and 63 is '/', so charToValue must change along with any change here.
     */
    private static final char[] alphabet = 
	        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789./".toCharArray();

	private B64(){};
	
	protected static String encode(byte[] in) 
	{
        int iLen = in.length;
        StringBuffer out = new StringBuffer( (iLen * 3) / 2);   // output buffer

        int end = iLen - 3;
        int i = 0;
        // Bytes 0x4D 0x61 0x6E form d = 0x4D616E, which splits into 19, 22, 5 and 46, giving
        // "TWFu".
        while (i <= end) {
            int d = ((in[i] & 0x0ff) << 16)
                    | ((in[i + 1] & 0x0ff) << 8)
                    | (in[i + 2] & 0x0ff);

            out.append(alphabet[(d >> 18) & 63]);
            out.append(alphabet[(d >> 12) & 63]);
            out.append(alphabet[(d >> 6) & 63]);
            out.append(alphabet[d & 63]);

            i += 3;
        }
        // Zero, one or two bytes remain here; 5 input bytes leave i = 3, so the last two bytes
        // give three characters and one '='.
        if (i == iLen - 2) {
            int d = ((in[i] & 0x0ff) << 16)
                    | ((in[i + 1] & 255) << 8);
            out.append(alphabet[(d >> 18) & 63]);
            out.append(alphabet[(d >> 12) & 63]);
            out.append(alphabet[(d >> 6) & 63]);
            out.append("=");
        } else if (i == iLen - 1) {
            int d = (in[i] & 0x0ff) << 16;
            out.append(alphabet[(d >> 18) & 63]);
            out.append(alphabet[(d >> 12) & 63]);
            out.append("==");
        }

        return out.toString();
    }

	private static int charToValue(char ch) { 
 			if (ch >= 'A' && ch <= 'Z') { 
				 return ch  - 'A'; 
				 } 
				 
			if (ch >= 'a' && ch <= 'z') { 
				return ch - 'a' + 26; 
				} 
				
			if (ch >= '0' && ch <= '9') { 
				return ch - '0' + 26 + 26; 
				} 
				switch (ch) { 
				// '=' counts as 0, so padding adds no bits to the group value.
				case '=': return 0;
				 case '.': return 
						 62; 
						 case '/':
						 return 63; 
						 } 
						 throw new RuntimeException("unexpected code: " + ch); 
						 }
	
	protected static byte[] decode(String s) { 
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		 try { 
		 decodeTo(s, bos); 
		 } catch (IOException e) {
			 throw new RuntimeException(); 
			 }
		 byte[] decodedBytes = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException ex) { 
		System.err.println("Error while decoding BASE64: " + ex.toString()); 
		}
		return 
		decodedBytes; 
		}
	
	private static void decodeTo(String s, OutputStream out) throws IOException 
	{
	int i = 0; 
	int len = s.length();    
	while (true) { 
	// Characters up to space are skipped only between groups. Each group must have four
	// characters, since charAt(i + 3) is read before padding is checked.
	while (i < len && s.charAt(i) <= ' ') { 
		i++; 
		}
	if (i == len) 
		break; 
	    int tri = (charToValue(s.charAt(i)) << 18) + (charToValue(s.charAt(i + 1)) << 12) + (charToValue(s.charAt(i + 2)) << 6) + (charToValue(s.charAt(i + 3)));
		 out.write((tri >> 16) & 255); 
		 // A '=' in the third position means the group held one byte, and in the fourth, two
		 // bytes. Either case ends decoding, so any later text is ignored.
		 if (s.charAt(i + 2) == '=') 
			break;
	    out.write((tri >> 8) & 255); 
	    if (s.charAt(i + 3) == '=') 
	    	break;
	   	out.write(tri & 255); 
	   	i += 4; 
   	} 
	}
	
	

	
}
