/*
 * Orders SPCity entries by their initial string, putting "@" before every other initial and "#"
 * after every other initial; the rest sort in ascending String order.
 */
package app.mall;

import com.altaZo.mall.model.SPCity;

import java.util.Comparator;

/**
 * 城市首字母比较封装类
 *
 */
public class CityInitialComparator implements Comparator<SPCity> {

    @Override
    public int compare(SPCity city1, SPCity city2) {
        if (city1.getInitial().equals(city2.getInitial()))
            return 0;
        else if (city1.getInitial().equals("@") || city2.getInitial().equals("#"))
            return -1;//该对象的首字母是@或另一个是#，则-1
        else if (city1.getInitial().equals("#") || city2.getInitial().equals("@"))
            return 1;//该对象的首字母是#或另一个是@，则1
        else
            return city1.getInitial().compareTo(city2.getInitial());//返回值0则为顺序一样， 返回值正数则需要对象交换， 升序操作
    }

}
