/*
 * Empty interface, so implementing it adds only a type and no behaviour.
 */
package com.ixberen.plus;

public interface ContentMarker {

}
