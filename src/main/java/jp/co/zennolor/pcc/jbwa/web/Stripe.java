/*
 * Alternates between two colour strings for striped rows: getNext returns the current colour and
 * advances, wrapping after the second; getColor peeks without advancing; and clear restarts at the
 * first.
 */
package jp.co.zennolor.pcc.jbwa.web;

    // ストライプ表示
    public class Stripe  {
        private String[] colors = new String[2];
        private int index = 0;

        public Stripe(String color1, String color2) {
            colors[0] = color1;
            colors[1] = color2;
            index = 0;
        }

        public String getNext() {
            String ret = colors[index];
            index = index + 1;
            if (index == colors.length) index = 0;
            return ret;
        }

        public String getColor() {
            String ret = colors[index];
            return ret;
        }

        public void clear() {
            index = 0;
        }
    }
