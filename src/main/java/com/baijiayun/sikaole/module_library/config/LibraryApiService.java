/*
 * Declares the Retrofit calls the library screens use: the category list, the user's own
 * libraries, a paged list filtered by category, and one library's detail. Each returns an RxJava
 * Observable that emits the parsed wrapper (ListResult, ListItemResult or Result) once the request
 * finishes. The paths come from LibraryHttpUrlConfig.
 */
package com.baijiayun.sikaole.module_library.config;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.sikaole.module_library.bean.LibraryClassifyBean;
import com.baijiayun.sikaole.module_library.bean.LibraryDetailBean;
import com.baijiayun.sikaole.module_library.bean.LibraryItemBean;
import com.baijiayun.sikaole.module_library.bean.MyLibraryBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.bean.ListResult;

/**
 * Retrofit endpoints for the library module; each call returns an Observable stream wrapping the server
 * result type.
 */
public interface LibraryApiService {
    @GET(LibraryHttpUrlConfig.LIBRARY_CLASSIFY)
    Observable<ListResult<LibraryClassifyBean>> getLibraryClassify();

    @GET(LibraryHttpUrlConfig.MY_LIBRARY)
    Observable<ListResult<MyLibraryBean>> getMyLibrary();

    @POST(LibraryHttpUrlConfig.LIBRARY_LIST)
    @FormUrlEncoded
    Observable<ListItemResult<LibraryItemBean>> getLibraryList(@Field("classify_id") int classifyId,
                                                      @Field("page") int page,
                                                      @Field("order_by") String orderBy,
                                                      @Field("limit") int limit);
    /**
     * Both values are substituted into the path placeholders, so 12 and "abc" give
     * api/app/libraryInfo/library_id=12/st=abc.
     */
    @GET(LibraryHttpUrlConfig.LIBRARY_DETAIL)
    Observable<Result<LibraryDetailBean>> getLibraryDetail(@Path("library_id") int library_id,
                                                  @Path("st") String st);
}
