/*
 * An OkHttp interceptor that forwards every request unchanged: intercept hands the chain's own
 * request to chain.proceed and returns whatever the next interceptor or the network answers. It
 * also holds two fixed JSON strings, one describing a map with its routes and tile settings and
 * one describing a single route with its points.
 */
package com.selvovia.kaa.data.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class MockDataInterceptor implements Interceptor {
    /**
     * JSON for map 1 with three routes (ids 1 to 3) and tile settings such as a 256 tile size and
     * zoom from 5 to 7.
     */
    private static final String MAP_RESPONSE = "{\n" +
            "  \"id\": 1,\n" +
            "  \"name\": \"Map 1\",\n" +
            "  \"routes\": [{\n" +
            "    \"id\": 1,\n" +
            "    \"name\": \"6 Week\"\n" +
            "  }, {\n" +
            "    \"id\": 2,\n" +
            "    \"name\": \"8 Week\"\n" +
            "  }, {\n" +
            "    \"id\": 3,\n" +
            "    \"name\": \"12 Week\"\n" +
            "  }],\n" +
            "  \"type\": \"daily\",\n" +
            "  \"route_length\": \"6, 8, 12 weeks\",\n" +
            "  \"settings\": {\n" +
            "    \"image_dir\": \"/images/default/map/map_detailed\",\n" +
            "    \"tile_size\": 256,\n" +
            "    \"min_zoom\": 5,\n" +
            "    \"max_zoom\": 7,\n" +
            "    \"adjusted_width\": 9300,\n" +
            "    \"adjusted_height\": 7800,\n" +
            "    \"scale_zoom\": 8,\n" +
            "    \"scaled_min_zoom\": 5,\n" +
            "    \"image_width\": 9500,\n" +
            "    \"image_height\": 8000\n" +
            "  }\n" +
            "}";
    /**
     * JSON for route 1 of map 1: an empty points array, a points2 array of seven points, each with
     * coordinates and two control points, and an overlay image path under settings.
     */
    private static final String ROUTE_RESPONSE = "{\n" +
            "  \"id\": 1,\n" +
            "  \"name\": \"6 Week\",\n" +
            "  \"map_id\": 1,\n" +
            "  \"points\": [],\n" +
            "  \"points2\": [{\"id\":1,\"name\":\"Midland, MI\",\"destination_id\":1,\"coords\":{\"x\":543,\"y\":289},\"control_points\":[{\"x\":539,\"y\":327},{\"x\":492,\"y\":328}]},{\"id\":2,\"name\":\"Madison, WI\",\"destination_id\":2,\"coords\":{\"x\":510,\"y\":283},\"control_points\":[{\"x\":503.8,\"y\":237.3},{\"x\":343.1,\"y\":203.6}]},{\"id\":3,\"star\":\"#00ffed\",\"coords\":{\"x\":295,\"y\":262.5},\"control_points\":[{\"x\":254.6,\"y\":300.6},{\"x\":275.8,\"y\":370.3}]},{\"id\":4,\"name\":\"Denver, CO\",\"star\":\"#fff200\",\"destination_id\":3,\"coords\":{\"x\":337,\"y\":344.5},\"control_points\":[{\"x\":410.8,\"y\":319.8},{\"x\":277.1,\"y\":287.6}]},{\"id\":5,\"star\":\"#3ab54a\",\"coords\":{\"x\":410,\"y\":298.5},\"control_points\":[{\"x\":432.1,\"y\":304.1},{\"x\":457.8,\"y\":304.1}]},{\"id\":6,\"name\":\"St. Louis, MO\",\"star\":\"#0008ff\",\"destination_id\":4,\"coords\":{\"x\":488,\"y\":351},\"control_points\":[{\"x\":501.3,\"y\":387.3},{\"x\":584.1,\"y\":369.1}],\"icon_location\":{\"x\":30,\"y\":-100}},{\"id\":7,\"name\":\"Atlanta, GA\",\"star\":\"hsb(.3, .75, .75)\",\"destination_id\":5,\"coords\":{\"x\":560,\"y\":426},\"control_points\":[{\"x\":0,\"y\":0},{\"x\":0,\"y\":0}],\"icon_location\":{\"x\":30,\"y\":-100}}],\n" +
            "  \"destinations\": [],\n" +
            "  \"overlay_image\": \"\",\n" +
            "  \"settings\": {\n" +
            "    \"overlay_image\": \"/images/default/map/trail_overlays/6-week-trail.gif\"\n" +
            "  }\n" +
            "}";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Proceeding with chain.request() rather than a rebuilt request leaves URL, headers and
        // body untouched; an IOException from the call propagates to the caller.
        return chain.proceed(chain.request());
    }

}
