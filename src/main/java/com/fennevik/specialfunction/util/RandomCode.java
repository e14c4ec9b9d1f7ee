/*
 * Fills a caller-supplied char array with four distinct characters drawn at random from a fixed
 * alphabet and returns the same array; main prints one sample code.
 */
package com.fennevik.specialfunction.util;

import java.util.Random;

//产生验证码
public class RandomCode {
	
    public static void main(String[] args) {
        for (int i=0;i<1;i++)  {
           char[] code = new char[4];
            checkcode(code);
            System.out.println(code);
        }

    }

    /**
     * Uses rejection sampling: an index already marked in istexist is drawn again, so the loop
     * ends after four distinct picks. code must hold at least four elements, because positions 0
     * to 3 are written.
     */
    public static char[] checkcode(char[] code) {
       char[] ss = "0123456789abcdefhijkmnpqrstuvwxyABCDEFGHJKLMNPQRSTUVWXY"
                .toCharArray();
        Random random = new Random();
       int num = 0;
        boolean[] istexist = new boolean[ss.length];
        while (true) {
           int index = random.nextInt(ss.length);
            if (!istexist[index]) {
                code[num] = ss[index];
                istexist[index] = true;
               num++;
                if (num >= 4) {
                   break;
                }
            }
        }
        return code;
       }
}
