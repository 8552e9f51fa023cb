package welmeto.management.servicebrowser;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import welmeto.util.ClassLoaders;
import welmeto.util.ClassUtils;
import welmeto.util.log.ILoggingConstants;
import welmeto.util.log.Log;
import welmeto.util.reflect.TypeUtils;

/**
 * Builds the service node of a class: its public methods with their argument and return data
 * types. Each type is built once per scanner, so a type that refers to itself ends.
 */
public class ServiceScanner
{
  private static final List<Class> INT_TYPES = Arrays.<Class>asList( int.class, Integer.class, short.class, Short.class, byte.class, Byte.class );

  private HashMap<Type, ServiceDataType> dataTypes = new HashMap<Type, ServiceDataType>();

  public Service loadService( String className ) throws ClassNotFoundException
  {
    Class serviceClass = ClassLoaders.loadClass( className );

    // The name after the last dot keeps the full name equal to the class name, nested classes too.
    int dot = className.lastIndexOf( '.' );
    Service service = new Service( className.substring( dot + 1 ), new ServiceNodeMap().getNamespace( dot == -1 ? null : className.substring( 0, dot ) ) );

    for( Method method : serviceClass.getDeclaredMethods() )
    {
      if( !Modifier.isPublic( method.getModifiers() ) || method.isSynthetic() )
        continue;

      ServiceMethod serviceMethod = new ServiceMethod( method.getName(), service );
      serviceMethod.ReturnDataType = getDataType( method.getGenericReturnType() );

      for( Parameter parameter : method.getParameters() )
      {
        ServiceMethodArg arg = new ServiceMethodArg( parameter.getName() );
        arg.Parent = serviceMethod;
        arg.DataType = getDataType( parameter.getParameterizedType() );
        serviceMethod.addChildNode( arg );
      }

      service.addChildNode( serviceMethod );
    }

    return service;
  }

  private ServiceDataType getDataType( Type type )
  {
    ServiceDataType dataType = dataTypes.get( type );
    if( dataType != null )
      return dataType;

    // A type variable or wildcard stands for Object.
    Class clazz = TypeUtils.getClass( type );
    if( clazz == null )
      clazz = Object.class;

    String name = getLogicalName( type, clazz );
    dataType = new ServiceDataType( type, name != null ? name : clazz.getSimpleName(), null );
    dataType.isEnum = clazz.isEnum();
    dataType.IsHashTable = Map.class.isAssignableFrom( clazz );
    // Registered before its parts are built, so they find it when they refer back to it.
    dataTypes.put( type, dataType );

    if( ClassUtils.isArray( type ) )
      dataType.ElementType = getDataType( ClassUtils.getArrayElementType( type ) );
    else if( ClassUtils.isCollection( type ) )
      dataType.ElementType = getDataType( type instanceof ParameterizedType ? ( (ParameterizedType) type ).getActualTypeArguments()[ 0 ] : Object.class );
    else if( name == null && !clazz.isEnum() )
      addFields( dataType, clazz );

    return dataType;
  }

  /**
   * The logical name of a type that is not complex, or null for a complex one.
   */
  private static String getLogicalName( Type type, Class clazz )
  {
    if( ClassUtils.isArray( type ) || ClassUtils.isCollection( type ) )
      return "Array";
    if( INT_TYPES.contains( clazz ) )
      return "int";
    if( ClassUtils.isNumber( type ) )
      return "Number";
    if( ClassUtils.isString( type ) )
      return "String";
    if( clazz == boolean.class || clazz == Boolean.class )
      return "Boolean";
    if( Date.class.isAssignableFrom( clazz ) || Calendar.class.isAssignableFrom( clazz ) )
      return "Date";
    if( clazz == void.class || clazz == Void.class )
      return "void";
    if( clazz == Object.class || Map.class.isAssignableFrom( clazz ) )
      return "Object";
    return null;
  }

  /**
   * One field per public instance field and per readable bean property.
   */
  private void addFields( ServiceDataType dataType, Class clazz )
  {
    for( Field field : clazz.getFields() )
      if( !Modifier.isStatic( field.getModifiers() ) )
        dataType.addChildNode( new ServiceDataTypeField( field.getName(), getDataType( field.getGenericType() ), dataType ) );

    try
    {
      for( PropertyDescriptor property : Introspector.getBeanInfo( clazz ).getPropertyDescriptors() )
        if( property.getReadMethod() != null && !property.getName().equals( "class" ) )
          dataType.addChildNode( new ServiceDataTypeField( property.getName(), getDataType( property.getReadMethod().getGenericReturnType() ), dataType ) );
    }
    catch( IntrospectionException e )
    {
      if( Log.isLogging( ILoggingConstants.EXCEPTION ) )
        Log.log( ILoggingConstants.EXCEPTION, "Can not read the properties of " + clazz.getName(), e );
    }
  }
}
