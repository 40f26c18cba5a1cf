/*
 * Describes seven PelroRen properties for bean builder tools, each by name, so that
 * PropertyDescriptor finds the matching getter and setter on PelroRen by reflection; any property
 * whose accessors it cannot find aborts the whole list.
 */
package pelroren;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

// BeanInfo class for PelroRen
public class PelroRenBeanInfo extends SimpleBeanInfo  {

    // property descriptors
    public PropertyDescriptor[] getPropertyDescriptors() {

        try {

            // "url" binds getUrl and setUrl, which handle the URL string, not the URL object.
            PropertyDescriptor url = new PropertyDescriptor( "url", PelroRen.class );

            PropertyDescriptor message = new PropertyDescriptor( "message", PelroRen.class );

            PropertyDescriptor graphicalRows = new PropertyDescriptor( "graphicalRows", PelroRen.class );

            PropertyDescriptor graphicalColumns = new PropertyDescriptor( "graphicalColumns", PelroRen.class );

            PropertyDescriptor debug = new PropertyDescriptor( "debug", PelroRen.class );

            PropertyDescriptor submitted = new PropertyDescriptor( "submitted", PelroRen.class );

            PropertyDescriptor showGraphically = new PropertyDescriptor( "showGraphically", PelroRen.class );


            PropertyDescriptor ret[] = { url, message, graphicalRows, graphicalColumns, debug, submitted, showGraphically };
            return ret;
        }
        catch (Exception e) {
            // A null result makes the Introspector analyse PelroRen by reflection instead.
            return null;
        }
    }
}
