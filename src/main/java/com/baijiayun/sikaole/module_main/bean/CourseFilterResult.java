/*
 * Holds a chosen sort id and, for each filter group, the list of selected integer ids, and turns
 * them into request fields. defaultResult builds a selection with nothing chosen. getParamsMap
 * maps groups 0 to 4, in fixed order, to course_type, free_type, grade_id, subject_id and term_id,
 * joining each group's ids with commas.
 */
package com.baijiayun.sikaole.module_main.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseFilterResult {
    private int sortId;
    private List<List<Integer>> filter;
    public static final int ALL_DEFAULT_VALUE = 0;


    public CourseFilterResult() {
    }

    /**
     * Only sort and filter are kept; the sortType argument is not stored.
     */
    public CourseFilterResult(int sortType, int sort, List<List<Integer>> filter) {
        this.sortId = sort;
        this.filter = filter;
    }

    /**
     * Builds positionCount empty groups with sort id ALL_DEFAULT_VALUE (0); e.g. 5 gives five
     * empty lists, which getParamsMap turns into "0" for every field.
     */
    public static CourseFilterResult defaultResult(int positionCount) {
        List<List<Integer>> list = new ArrayList<>();
        for (int i = 0; i < positionCount; i++) {
            list.add(new ArrayList<>());
        }
        return new CourseFilterResult(-1, ALL_DEFAULT_VALUE, list);
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sort) {
        this.sortId = sort;
    }

    public List<List<Integer>> getFilter() {
        return filter;
    }

    public void setFilter(List<List<Integer>> filter) {
        this.filter = filter;
    }

    /**
     * Needs a non-null filter with at least five groups, or get throws; any group after index 4 is
     * ignored.
     */
    public Map<String, String> getParamsMap() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("order_by", String.valueOf(sortId));
        paramsMap.put("course_type", convert(filter.get(0)));
        paramsMap.put("free_type", convert(filter.get(1)));
        paramsMap.put("grade_id", convert(filter.get(2)));
        paramsMap.put("subject_id", convert(filter.get(3)));
        paramsMap.put("term_id", convert(filter.get(4)));
        return paramsMap;
    }

    public String convert(List<Integer> list) {
        // A null or empty group becomes "0", which matches ALL_DEFAULT_VALUE.
        if (list == null || list.size() == 0) {
            return "0";
        }
        // Joins the ids with commas, e.g. [3, 7, 9] gives "3,7,9"; a single id gives just that id.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(list.get(0));
        if (list.size() > 1) {
            for (int i = 1; i < list.size(); i++) {
                stringBuilder.append(",").append(list.get(i));
            }
        }
        return stringBuilder.toString();
    }
}
