/*
 * Models an HTTP request as abstract accessors for method, headers, body, tag and URL. The nested
 * Builder collects those values, and build returns an anonymous subclass that reads the builder's
 * fields on every call. Changes made to the builder after build therefore show in requests it
 * already built. newBuilder copies an existing request into a fresh builder, copying the header
 * map and its value lists.
 */
package com.bytedance.sdk.component.http;

import com.bytedance.sdk.component.net.core.SdkRequestBody;
import com.bytedance.sdk.component.net.http.HttpUrl;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

public abstract class SdkRequest {
   /**
    * Public and mutable; it is set after construction and is not part of the builder.
    */
   public Owner owner;

   public void setOwner(Owner owner) {
      this.owner = owner;
   }

   public abstract String method();

   public abstract Map<String, List<String>> headers();

   public abstract Body body();

   public abstract Object tag();

   public abstract HttpUrl url();

   /**
    * Defaults to null; requests from Builder.build return the builder's current request body.
    */
   public SdkRequestBody requestBody() {
      return null;
   }

   public SdkRequest.Builder newBuilder() {
      return new SdkRequest.Builder(this);
   }

   public static class Builder {
      HttpUrl url;
      String method;
      public Map<String, List<String>> headers;
      SdkHeaders.Builder headersBuilder;
      SdkRequestBody requestBody;
      Object tag;
      Body body;

      public Builder() {
         this.headers = new HashMap();
         this.headersBuilder = new SdkHeaders.Builder();
      }

      Builder(SdkRequest request) {
         this.url = request.url();
         this.method = request.method();
         // Copies the map from request.headers() and its value lists, and leaves headersBuilder
         // null.
         this.headers = copyHeaders(request.headers());
         this.tag = request.tag();
         this.requestBody = request.requestBody();
         this.body = request.body();
      }

      /**
       * A sorted source, such as the case-insensitive map from SdkHeaders.toMultimap, keeps its
       * comparator, so key lookups behave the same in the copy. A null map returns null, and null
       * value lists stay null.
       */
      private static Map<String, List<String>> copyHeaders(Map<String, List<String>> source) {
         if (source == null) {
            return null;
         }
         Map<String, List<String>> copy = source instanceof SortedMap
               ? new TreeMap<String, List<String>>(((SortedMap<String, List<String>>) source).comparator())
               : new HashMap<String, List<String>>();
         for (Map.Entry<String, List<String>> entry : source.entrySet()) {
            List<String> values = entry.getValue();
            copy.put(entry.getKey(), values == null ? null : new ArrayList<String>(values));
         }
         return copy;
      }

      public SdkRequest.Builder body(Body body) {
         this.body = body;
         return this;
      }

      public SdkRequest.Builder tag(Object tag) {
         this.tag = tag;
         return this;
      }

      /**
       * A null url throws NullPointerException. A 3-character scheme prefix, matched ignoring
       * case, is replaced before parsing; the 4-character check runs only if that fails. A string
       * HttpUrl.parse rejects throws IllegalArgumentException.
       */
      public SdkRequest.Builder url(String url) {
         Objects.requireNonNull(url, decrypt_string.decrypt(new int[]{5866, 159, 152, 134, 202, 215, 215, 202, 132, 159, 134, 134}));
         if (url.regionMatches(true, 0, decrypt_string.decrypt(new int[]{62764, 91, 95, 22}), 0, 3)) {
            url = decrypt_string.decrypt(new int[]{25032, 160, 188, 188, 184, 242}) + url.substring(3);
         } else if (url.regionMatches(true, 0, decrypt_string.decrypt(new int[]{4192, 23, 19, 19, 90}), 0, 4)) {
            url = decrypt_string.decrypt(new int[]{1387, 3, 31, 31, 27, 24, 81}) + url.substring(4);
         }

         HttpUrl parsed = HttpUrl.parse(url);
         if (parsed == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{30017, 52, 47, 36, 57, 49, 36, 34, 53, 36, 37, 97, 52, 51, 45, 123, 97}) + url);
         } else {
            return this.url(parsed);
         }
      }

      /**
       * Stores the parsed URL as is, with no null check.
       */
      public SdkRequest.Builder url(HttpUrl url) {
         this.url = url;
         return this;
      }

      /**
       * Appends rather than replaces, so an existing value for the name is kept alongside the new
       * one.
       */
      public SdkRequest.Builder header(String name, String value) {
         return this.addHeader(name, value);
      }

      public SdkRequest.Builder headers(SdkHeaders headers) {
         if (headers != null) {
            // Replaces the whole map, dropping headers added earlier; later addHeader calls then
            // match names ignoring case. A null argument leaves the map unchanged.
            this.headers = headers.toMultimap();
         }

         return this;
      }

      public SdkRequest.Builder addHeader(String name, String value) {
         // Example: addHeader("A", "1") then addHeader("A", "2") gives A mapped to ["1", "2"] in
         // that order.
         if (!this.headers.containsKey(name)) {
            this.headers.put(name, new ArrayList());
         }

         ((List)this.headers.get(name)).add(value);
         return this;
      }

      public SdkRequest.Builder get() {
         // Also clears any request body set earlier.
         return this.method("GET", (SdkRequestBody)null);
      }

      public SdkRequest.Builder method(String method, SdkRequestBody requestBody) {
         // The method is not checked, and a null body is allowed for any method.
         this.method = method;
         this.requestBody = requestBody;
         return this;
      }

      public SdkRequest.Builder post(SdkRequestBody requestBody) {
         return this.method("POST", requestBody);
      }

      public SdkRequest build() {
         // The returned request holds no copy of its own: every accessor reads the builder's
         // fields when called, and headers returns the builder's map itself.
         return new SdkRequest() {
            public Object tag() {
               return Builder.this.tag;
            }

            public HttpUrl url() {
               return Builder.this.url;
            }

            public String method() {
               return Builder.this.method;
            }

            public Map headers() {
               return Builder.this.headers;
            }

            public Body body() {
               return Builder.this.body;
            }

            public SdkRequestBody requestBody() {
               return Builder.this.requestBody;
            }

            public String toString() {
               // Returns the same fixed string for every request, whatever its contents.
               return decrypt_string.decrypt(new int[]{14823});
            }
         };
      }
   }
}
