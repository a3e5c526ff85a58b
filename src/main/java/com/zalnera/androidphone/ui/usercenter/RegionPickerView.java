/*
 * Builds a dialog with two wheels, one for provinces and one for cities, from two XML assets
 * parsed with dom4j. The constructor loads every province and groups every city by its province
 * id. It then fills cities with the first province's cities. The two adapters read provinces and
 * cities on each call and highlight provinceIndex and cityIndex. A province change reaches
 * updateCities, which refills cities and resets the city wheel to its first entry. onStop empties
 * every list.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.wheelview.WheelView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class RegionPickerView extends BasePickerDialog {
    RegionListener listener;

    ArrayList<Province> provinces = new ArrayList<Province>();

    /**
     * Maps a province id, taken from each city's PID attribute, to that province's cities in file
     * order.
     */
    private HashMap<String, ArrayList<City>> citiesByProvince = new HashMap<String, ArrayList<City>>();

    /**
     * The current province's cities, read by CityAdapter. The list is refilled in place rather
     * than replaced.
     */
    ArrayList<City> cities = new ArrayList<City>();

    /**
     * These two flags are read by the selected listeners, which skip changes while the matching
     * wheel is scrolling.
     */
    boolean provinceScrolling;

    boolean cityScrolling;

    int provinceIndex;

    int cityIndex;

    WheelView provinceWheel;

    WheelView cityWheel;

    ProvinceAdapter provinceAdapter;

    CityAdapter cityAdapter;

    public RegionPickerView(Context context) {
        super(context);
        loadProvinces();

        // Assumes Provinces.xml gave at least one province and that Cities.xml has an entry for
        // the first province's id.
        if (loadCities()) {
            cities.addAll(citiesByProvince.get(provinces.get(0).id));
        }
    }

    /**
     * Returns null when the asset cannot be opened or parsed, after printing the stack trace. The
     * load methods treat null as not loaded.
     */
    private Document loadXml(String assetsPath) {
        Document doc = null;
        SAXReader reader = new SAXReader();
        InputStream in = null;
        try {
            in = context.getResources().getAssets().open(assetsPath);
            doc = reader.read(in);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether parsing succeeded or failed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return doc;
    }

    final void updateCities() {
        // Does nothing when cities or the map is empty, for example after onStop or a failed load.
        // A picker that started with no cities therefore never fills its city wheel.
        if (!cities.isEmpty() && !citiesByProvince.isEmpty()) {
            cities.clear();
            cities.addAll(citiesByProvince.get(provinces.get(provinceIndex).id));
            // A fresh adapter makes the wheel read the new count and names. Moving to index 0
            // starts the new province at its first city.
            cityAdapter = new CityAdapter(this, context);
            cityWheel.setViewAdapter(cityAdapter);
            cityWheel.setCurrentItem(0, true);
        }
    }

    private boolean loadProvinces() {
        boolean loaded = false;
        ArrayList<Province> datas = new ArrayList<Province>();

        Document doc = loadXml("Provinces.xml");
        if (doc != null) {
            Element root = doc.getRootElement();
            Element e;
            // Each child of the root element becomes a Province, with the ID attribute as its id
            // and the element text as its name, in file order.
            for (Iterator<?> iter = root.elementIterator(); iter.hasNext();) {
                e = (Element)iter.next();
                Province p = new Province(this);
                p.id = e.attributeValue("ID");
                p.name = e.getText();

                datas.add(p);
            }

            provinces.addAll(datas);
            // Reports success as soon as the document parsed, even if the root had no children.
            loaded = true;
        }

        return loaded;
    }

    private boolean loadCities() {
        boolean loaded = false;

        Document doc = loadXml("Cities.xml");
        if (doc != null) {
            Element root = doc.getRootElement();
            Element e;
            for (Iterator<?> iter = root.elementIterator(); iter.hasNext();) {
                e = (Element)iter.next();
                City c = new City(this);
                c.provinceId = e.attributeValue("PID");
                c.name = e.getText();
                // Groups cities by PID. Cities with PIDs p1, p1 and p2 give a list of two under p1
                // and a list of one under p2.
                if (citiesByProvince.containsKey(c.provinceId)) {
                    citiesByProvince.get(c.provinceId).add(c);
                } else {
                    ArrayList<City> datas = new ArrayList<City>();
                    datas.add(c);
                    citiesByProvince.put(c.provinceId, datas);
                }
            }

            loaded = true;
        }

        return loaded;
    }

    @Override
    protected View createContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ppnd_region_picker, null);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new RegionCancelListener(this));
        view.findViewById(R.id.btn_modify).setOnClickListener(new RegionModifyListener(this));

        provinceWheel = (WheelView)view.findViewById(R.id.provincePicker);
        // Each wheel shows five rows, and each gets a scroll listener and a change listener built
        // on this picker.
        provinceWheel.setVisibleItems(5);
        provinceAdapter = new ProvinceAdapter(this, context);
        provinceWheel.setViewAdapter(provinceAdapter);
        provinceWheel.addScrollingListener(new ProvinceScrollListener(this));
        provinceWheel.addChangingListener(new ProvinceSelectedListener(this));

        cityWheel = (WheelView)view.findViewById(R.id.cityPicker);
        cityWheel.setVisibleItems(5);
        cityAdapter = new CityAdapter(this, context);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.addScrollingListener(new CityScrollListener(this));
        cityWheel.addChangingListener(new CitySelectedListener(this));

        return view;
    }

    public void setListener(RegionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Preselects the ninth province, index 8, each time the dialog starts.
        provinceWheel.setCurrentItem(8);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Data is loaded only in the constructor, so once the dialog stops, a new instance is
        // needed to show the lists again.
        provinces.clear();
        for (String key : citiesByProvince.keySet()) {
            citiesByProvince.get(key).clear();
        }
        citiesByProvince.clear();
        // cities holds its own references, so it is cleared separately from the map's lists.
        cities.clear();
    }
}
