/*
 * Computes paging figures for count items shown size per page. The constructor derives the page
 * count and the size of the last page, then clamps the requested page. The getters give
 * neighbouring page numbers and the item range of the current page, and the navigation getters
 * return 0 when there is no such page.
 */
package jp.co.zennolor.pcc.jbwa.web;

// ページ管理クラス
public class Page {
    private int max = 0;
    private int current = 0;
    private int lastpage = 0;
    private int size = 0;
    private int count = 0;

    public Page(int current_in, int count_in, int size_in) {
        size = size_in;
        count = count_in;
        // Ceiling division: count 25 with size 10 gives 3 pages with 5 on the last; count 20 gives
        // 2 pages with lastpage set to the full 10.
        int realpage = count_in/size_in;
        lastpage = count_in%size_in;
        if (lastpage > 0) {
            realpage = realpage + 1;
        } else {
            lastpage = size_in;
        }

        // An empty list still has one page, holding zero items.
        if (realpage == 0) {
            realpage = 1;
            lastpage = 0;
        }

        setCurrent(current_in, realpage);
    }

    private void setCurrent(int current_in, int max_in) {
        max = max_in;
        // Clamps the request into 1..max, so 0 or a negative gives page 1 and too large a number
        // gives the last page.
        if (current_in <= 0) current = 1;
        else if (current_in <= max) current = current_in;
        else current = max;
    }

    public int getCurrent() {return current;}
    public int getCount() {return count;}
    public int getMax() {return max;}
    public int getPrevious() {
        if (current <= 1) return 0;
        else return current - 1;
    }
    public int getNext() {
        if (current == max) return 0;
        else return current + 1;
    }
    public int getTop() {
        if (current <= 1) return 0;
        else return 1;
    }
    public int getBottom() {
        if (current >= max) return 0;
        else return max;
    }
    public int getLastSize() {return lastpage;}
    public int getCurrentSize() {
        if (current == max) return lastpage;
        else return size;
    }
    /**
     * Numbers are 1-based, indices 0-based: on page 3 of 25 items by 10, first is 21 and last 25,
     * indices 20 to 24; with no items first and last are both 0.
     */
    public int getCurrentFirst() {
        if (count == 0) return 0;
        else return (current - 1) * size + 1;
    }
    public int getCurrentFirstIndex() {
        if (count == 0) return 0;
        else return (current - 1) * size;
    }
    public int getCurrentLast() {
        return (current - 1) * size + getCurrentSize();
    }
    public int getCurrentLastIndex() {
        return (current - 1) * size + getCurrentSize() - 1;
    }
    public String toString() {
        StringBuffer ret = new StringBuffer();
        ret.append("page=");
        ret.append(String.valueOf(current));
        ret.append("/");
        ret.append(String.valueOf(max));
        ret.append(" count=");
        ret.append(String.valueOf(count));
        ret.append(" size=");
        ret.append(String.valueOf(size));
        return ret.toString();
    }
}
