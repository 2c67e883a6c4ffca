/*
 * Holds a name and details pair of text, set together or left null.
 */
package com.talretix.bellyfatlosingtips.models

class ListItem{

    var name: String? = null
    var details: String? = null


    constructor(name: String, details: String) {
        this.name = name
        this.details = details
    }

    /**
     * Leaves both name and details null until they are assigned.
     */
    constructor() {
    }
}
