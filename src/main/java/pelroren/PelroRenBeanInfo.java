package pelroren;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

// BeanInfo class for PelroRen
public class PelroRenBeanInfo extends SimpleBeanInfo  {

    // property descriptors
    public PropertyDescriptor[] getPropertyDescriptors() {

        try {

            // Each descriptor looks up accessors named from the property, such as getUrl and
            // setUrl. A missing pair throws IntrospectionException.
            PropertyDescriptor url = new PropertyDescriptor( "url", pelroRenClass != null ? pelroRenClass : (pelroRenClass = classForName("pelroren.PelroRen")) );

            PropertyDescriptor message = new PropertyDescriptor( "message", pelroRenClass!=null ? pelroRenClass : (pelroRenClass = classForName("pelroren.PelroRen")) );

            PropertyDescriptor graphicalRows = new PropertyDescriptor( "graphicalRows", pelroRenClass != null ? pelroRenClass : (pelroRenClass = classForName("pelroren.PelroRen")) );

            PropertyDescriptor graphicalColumns = new PropertyDescriptor( "graphicalColumns", pelroRenClass!=null ? pelroRenClass : (pelroRenClass = classForName("pelroren.PelroRen")) );

            PropertyDescriptor debug = new PropertyDescriptor( "debug", pelroRenClass!=null ? pelroRenClass : (pelroRenClass = classForName("pelroren.PelroRen")) );

            PropertyDescriptor submitted = new PropertyDescriptor( "submitted", pelroRenClass!=null ? pelroRenClass : (pelroRenClass = classForName("pelroren.PelroRen")) );

            PropertyDescriptor showGraphically = new PropertyDescriptor( "showGraphically", pelroRenClass != null ? pelroRenClass : (pelroRenClass = classForName("pelroren.PelroRen")) );


            PropertyDescriptor ret[] = { url, message, graphicalRows, graphicalColumns, debug, submitted, showGraphically };
            return ret;
        }
        catch (Exception e) {
            // Returning null makes the Introspector fall back to plain reflection for all
            // properties.
            return null;
        }
    }

    // explicit class reference
    static Class pelroRenClass;

    // load a class by name, rethrowing a missing class as NoClassDefFoundError
    static Class classForName(String className) {
        try {
            // The class is loaded once and cached in pelroRenClass by the first descriptor that
            // needs it.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Wrapping as an Error keeps a missing class from being swallowed by the catch of
            // Exception in getPropertyDescriptors.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
