/*
 * Masks password text by reporting the source's length while answering every character with the
 * first character of the mask string. getTransformation wraps each source in a MaskedCharSequence
 * that reads its length from that source.
 */
package com.jalverix.platform.widget.gridpasswordview;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 掩码
 */
public class MaskPasswordTransformation extends PasswordTransformationMethod {
    //掩码
    String mask;

    public MaskPasswordTransformation(String mask) {
        this.mask = mask;
    }

    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);//返回自定义字符序列
    }

    private class MaskedCharSequence implements CharSequence {

        private CharSequence text;

        public MaskedCharSequence(CharSequence text) {
            this.text = text;
        }

        public int length() {
            return text.length();
        }

        public char charAt(int index) {
            // The index is ignored, so each position shows the same mask character; an empty mask
            // makes this call throw.
            return (mask.charAt(0));//获取掩码
        }

        public CharSequence subSequence(int start, int end) {
            return text.subSequence(start, end);
        }
    }
}
