/*
 * Builds a three-level province, city and district picker over a JSON array read from a raw
 * resource. Each entry has a name, an id and a child array: "city" under a province, "area" under
 * a city. The three pickers come from the base dialog's addPicker. Changing the province refills
 * cities and districts, changing the city refills districts, and every lookup re-reads the current
 * picker values. On confirm the listener receives the names and ids of the three selected entries.
 */
package com.baijiayun.basic.widget.dialog;

import android.content.Context;
import android.widget.NumberPicker;

import com.baijiayun.basic.R;
import com.baijiayun.basic.widget.picker.WheelPickerDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 省市区三级选择对话框，地区数据（名称和行政区划代码）来自 res/raw/basic_widget_regions.json。
 * 确定后回调选中的名称和代码。
 */
public class AddressPickDialog extends WheelPickerDialog {

    /**
     * The whole region tree, parsed once for each dialog.
     */
    private final JSONArray mProvinces;
    private final NumberPicker mProvincePicker;
    private final NumberPicker mCityPicker;
    private final NumberPicker mDistrictPicker;
    private OnAddressPickListener mListener;

    public AddressPickDialog(Context context) {
        super(context);
        mProvinces = readRegions(context);
        mProvincePicker = addPicker(null);
        mCityPicker = addPicker(null);
        mDistrictPicker = addPicker(null);
        mProvincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province resets the city and district to their first entries.
                fillCities(0, 0);
            }
        });
        mCityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(0);
            }
        });
        // The dialog starts on the first province with its first city and district; fillCities
        // chains on to fillDistricts.
        setValues(mProvincePicker, names(mProvinces), 0);
        fillCities(0, 0);
    }

    /** 按名称选中初始的省、市、区，找不到的一级选第一项 */
    public AddressPickDialog init(String province, String city, String district) {
        // indexOf returns 0 when a name is missing or null, so an unknown province falls back to
        // the first one, and its cities are searched instead.
        setValues(mProvincePicker, names(mProvinces), indexOf(mProvinces, province));
        JSONArray cities = cities();
        int cityIndex = indexOf(cities, city);
        // The district is looked up among the chosen city's areas before the pickers are filled;
        // names must match exactly.
        fillCities(cityIndex, indexOf(areas(cities.optJSONObject(cityIndex)), district));
        return this;
    }

    public AddressPickDialog setOnAddressPickListener(OnAddressPickListener listener) {
        mListener = listener;
        return this;
    }

    private JSONArray cities() {
        // Returns the cities of whichever province the picker shows right now.
        return mProvinces.optJSONObject(mProvincePicker.getValue()).optJSONArray("city");
    }

    private static JSONArray areas(JSONObject city) {
        return city.optJSONArray("area");
    }

    private void fillCities(int cityIndex, int districtIndex) {
        setValues(mCityPicker, names(cities()), cityIndex);
        fillDistricts(districtIndex);
    }

    private void fillDistricts(int districtIndex) {
        // Reads the current city picker value, so the city picker must be filled before this runs.
        setValues(mDistrictPicker, names(areas(cities().optJSONObject(mCityPicker.getValue()))), districtIndex);
    }

    @Override
    protected void onConfirm() {
        if (mListener == null) {
            return;
        }
        JSONObject province = mProvinces.optJSONObject(mProvincePicker.getValue());
        JSONObject city = cities().optJSONObject(mCityPicker.getValue());
        // The indices come straight from the pickers, which were filled from these same arrays.
        JSONObject district = areas(city).optJSONObject(mDistrictPicker.getValue());
        mListener.onAddressPick(province.optString("name"), city.optString("name"), district.optString("name"),
                province.optString("id"), city.optString("id"), district.optString("id"));
    }

    private static String[] names(JSONArray array) {
        String[] names = new String[array.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = array.optJSONObject(i).optString("name");
        }
        return names;
    }

    private static int indexOf(JSONArray array, String name) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optJSONObject(i).optString("name").equals(name)) {
                return i;
            }
        }
        // No match gives 0, the first entry, not -1.
        return 0;
    }

    private static JSONArray readRegions(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.basic_widget_regions)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The whole resource is read into memory and decoded as UTF-8 before parsing.
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            // Missing or malformed data makes the constructor fail with an unchecked exception.
            throw new IllegalStateException("region data unreadable", e);
        }
    }

    public interface OnAddressPickListener {
        void onAddressPick(String province, String city, String district,
                           String provinceId, String cityId, String districtId);
    }
}
