/*
 * Shows a contact form with name, subject and message fields; when the send button is pressed, it
 * builds an email from them and lets the user pick an email app to send it. The fields are looked
 * up once in onCreateView() and read only inside the click handler, so the email holds whatever
 * was typed at the moment of the click.
 */
package com.belletix.topwebradio.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belletix.topwebradio.R;

public class ContatoViewFragment extends Fragment{
    private static final String ARG_SECTION_NUMBER  = "section_number";
    private EditText messageClient;
    private EditText assunto;
	private EditText name;

    /**
     * Stores the section number in the arguments; nothing in this class reads it back.
     */
    public static ContatoViewFragment newInstance(int sectionNumber) {
    	ContatoViewFragment fragment = new ContatoViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contato, container, false);
   
        name = (EditText) rootView.findViewById(R.id.editTextNome);
        assunto = (EditText) rootView.findViewById(R.id.editTextSubject);
        messageClient = (EditText) rootView.findViewById(R.id.editMessageBody);
        
        Button button = (Button) rootView.findViewById(R.id.sendEmail);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            // Empty fields are not checked: a blank subject still gives the prefix alone, and the
            // message always starts with the Mensagem de line, followed by the body on the next
            // line.
            String subject = "Contato via mobile - " +assunto.getText().toString();
            String message ="Mensagem de "+name.getText().toString()+"\n"+messageClient.getText().toString();

            Intent email = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that handle email.
            email.setType("message/rfc822");
            // EXTRA_EMAIL takes an array of addresses, here holding one fixed recipient.
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{ "contato@radio.example"});
            email.putExtra(Intent.EXTRA_SUBJECT, subject);
            email.putExtra(Intent.EXTRA_TEXT, message);

            // Let the user pick an email client
            try {
                // createChooser shows the picker every time instead of using a default app, and an
                // ActivityNotFoundException from startActivity() becomes a Toast rather than a
                // crash.
                startActivity(Intent.createChooser(email, "Enviar email..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity(), "No email client installed.",  Toast.LENGTH_LONG).show();
            }
        
         }});
        
            
        return rootView;
    }
}
