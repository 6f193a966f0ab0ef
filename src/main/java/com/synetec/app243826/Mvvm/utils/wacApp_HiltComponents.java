/*
 * Declares the Dagger and Hilt component tree for the app. SingletonC is the root, and each nested
 * @Module names one child in its subcomponents attribute, so a parent gains that child by
 * installing the module. The tree runs SingletonC to ActivityRetainedC and ServiceC,
 * ActivityRetainedC to ActivityC and ViewModelC, ActivityC to FragmentC and ViewC, and FragmentC
 * to ViewWithFragmentC. Each component implements injector and entry-point interfaces, which
 * Hilt's component managers call on it to inject a class or to get a child builder.
 */
package com.synetec.app243826.Mvvm.utils;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import com.example.mvvmsamplebypraroop.di.ApiModule;
import com.synetec.app243826.Mvvm.di.ProductAppModule;
import com.synetec.app243826.Mvvm.viewmodel.BlogPaggingViewModel_HiltModules;
import com.synetec.app243826.Mvvm.viewmodel.MyAppsPaggingViewModel_HiltModules;
import com.synetec.app243826.Mvvm.viewmodel.MyOrderPaggingViewModel_HiltModules;
import com.synetec.app243826.Mvvm.viewmodel.PostPaggingViewModel_HiltModules;
import com.synetec.app243826.Mvvm.viewmodel.ProductPaggingViewModel_HiltModules;
import com.synetec.app243826.Mvvm.views.activity.BlogList.CustomerBlogListActivity_GeneratedInjector;
import com.synetec.app243826.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity_GeneratedInjector;
import com.synetec.app243826.Mvvm.views.activity.FilterAndSort.CustomerSortActivity_GeneratedInjector;
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity_GeneratedInjector;
import com.synetec.app243826.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity_GeneratedInjector;
import com.synetec.app243826.Mvvm.views.activity.PostType.PostTypeActivity_GeneratedInjector;
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ProductListScreen_GeneratedInjector;
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment_GeneratedInjector;
import com.synetec.app243826.Mvvm.views.fragment.CustomerBlogListFragment_GeneratedInjector;
import com.synetec.app243826.Mvvm.views.fragment.CustomerBlogListPaggerFragment_GeneratedInjector;
import com.synetec.app243826.Mvvm.views.fragment.CustomerBlogPaggereFregment_GeneratedInjector;
import com.synetec.app243826.Mvvm.views.fragment.CustomerMyOrdersFragment_GeneratedInjector;
import com.synetec.app243826.Mvvm.views.fragment.CustomerPostTypeFregment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class wacApp_HiltComponents {
  /**
   * Private so the holder is never instantiated; only its nested types are used.
   */
  private wacApp_HiltComponents() {
  }

  /**
   * Root component with one instance per Singleton scope, and the place where app-wide modules are
   * listed. ActivityRetainedCBuilderModule and ServiceCBuilderModule make ActivityRetainedC and
   * ServiceC its children. Implementing wacApp_GeneratedInjector gives it injectwacApp, and the
   * two builder entry points let code outside the graph fetch the child builders from it.
   */
  @Component(
      modules = {
          ProductAppModule.class,
          ApiModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements wacApp_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Child of SingletonC whose modules include one KeyModule per view model, each adding that view
   * model's class name to a set of strings. Hilt's view-model factory reads that set to decide
   * which view models to create through ViewModelC, so a view model whose KeyModule is missing
   * here is not built by Hilt even if its BindsModule is installed. It also parents ActivityC and
   * ViewModelC through their builder modules.
   */
  @Subcomponent(
      modules = {
          ProductPaggingViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          MyAppsPaggingViewModel_HiltModules.KeyModule.class,
          MyOrderPaggingViewModel_HiltModules.KeyModule.class,
          BlogPaggingViewModel_HiltModules.KeyModule.class,
          PostPaggingViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound as ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule and fetched
    // through the SingletonC entry point; it adds no methods.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-level child of SingletonC with no modules, so it sees only the bindings of SingletonC.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Built for each view model request; each BindsModule puts one view model into a map keyed by
   * its fully qualified class name. Those keys must match the KeyModule strings in
   * ActivityRetainedC exactly, because the factory first checks the set and then looks the same
   * string up in this map.
   */
  @Subcomponent(
      modules = {
          BlogPaggingViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MyAppsPaggingViewModel_HiltModules.BindsModule.class,
          MyOrderPaggingViewModel_HiltModules.BindsModule.class,
          PostPaggingViewModel_HiltModules.BindsModule.class,
          ProductPaggingViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * One component per activity and a child of ActivityRetainedC. It implements an injector
   * interface for each of the seven listed activities, and its entry points hand out the default
   * view-model factories and the fragment and view builders. FragmentCBuilderModule and
   * ViewCBuilderModule make FragmentC and ViewC its children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          ViewModelFactoryModules.ActivityModule.class,
          ViewCBuilderModule.class,
          FragmentCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements CustomerBlogListActivity_GeneratedInjector,
      CustomerBlogSearchActivity_GeneratedInjector,
      CustomerSortActivity_GeneratedInjector,
      NewMainActivity_GeneratedInjector,
      CustomerMyOrdersActivity_GeneratedInjector,
      PostTypeActivity_GeneratedInjector,
      ProductListScreen_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Per-fragment child of ActivityC that implements injectors for six fragments and can also reach
   * activity-level bindings; ViewWithFragmentCBuilderModule makes ViewWithFragmentC its only
   * child.
   */
  @Subcomponent(
      modules = {
          ViewModelFactoryModules.FragmentModule.class,
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements ProductListScreenFragment_GeneratedInjector,
      CustomerBlogListFragment_GeneratedInjector,
      CustomerBlogListPaggerFragment_GeneratedInjector,
      CustomerBlogPaggereFregment_GeneratedInjector,
      CustomerMyOrdersFragment_GeneratedInjector,
      CustomerPostTypeFregment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of FragmentC for views attached to a fragment; with no modules it adds no bindings of
   * its own.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for views not tied to a fragment; like ViewWithFragmentC it declares no
   * modules.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }
}
